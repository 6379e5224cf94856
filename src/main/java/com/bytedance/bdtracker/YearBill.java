package com.bytedance.bdtracker;

import com.obraren.jdd.entity.GradeData;

import java.math.BigDecimal;
import java.util.List;

/**
 * 一年的账单：收支合计、分类排行及每月合计
 */
public class YearBill {
    private final int year;
    private final BigDecimal expenses;
    private final BigDecimal income;
    private final List<GradeData> expenseGrades;
    private final List<GradeData> incomeGrades;
    private final List<MonthTotal> monthTotals;

    public YearBill(int year, BigDecimal expenses, BigDecimal income, List<GradeData> expenseGrades,
                    List<GradeData> incomeGrades, List<MonthTotal> monthTotals) {
        this.year = year;
        this.expenses = expenses;
        this.income = income;
        this.expenseGrades = expenseGrades;
        this.incomeGrades = incomeGrades;
        this.monthTotals = monthTotals;
    }

    public int getYear() {
        return year;
    }

    public BigDecimal getExpenses() {
        return expenses;
    }

    public BigDecimal getIncome() {
        return income;
    }

    public List<GradeData> getExpenseGrades() {
        return expenseGrades;
    }

    public List<GradeData> getIncomeGrades() {
        return incomeGrades;
    }

    public List<MonthTotal> getMonthTotals() {
        return monthTotals;
    }

    /**
     * 某月的收支合计
     */
    public static class MonthTotal {
        private final int month;
        private BigDecimal expenses;
        private BigDecimal income;

        public MonthTotal(int month, BigDecimal expenses, BigDecimal income) {
            this.month = month;
            this.expenses = expenses;
            this.income = income;
        }

        public int getMonth() {
            return month;
        }

        public BigDecimal getExpenses() {
            return expenses;
        }

        public void setExpenses(BigDecimal expenses) {
            this.expenses = expenses;
        }

        public BigDecimal getIncome() {
            return income;
        }

        public void setIncome(BigDecimal income) {
            this.income = income;
        }
    }
}
