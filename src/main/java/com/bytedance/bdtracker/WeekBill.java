package com.bytedance.bdtracker;

import com.obraren.jdd.entity.GradeData;

import java.math.BigDecimal;
import java.util.List;

/**
 * 一周的账单：收支合计与分类排行
 */
public class WeekBill {
    private final int year;
    private final int week;
    private final BigDecimal expenses;
    private final BigDecimal income;
    private final List<GradeData> expenseGrades;
    private final List<GradeData> incomeGrades;

    public WeekBill(int year, int week, BigDecimal expenses, BigDecimal income, List<GradeData> expenseGrades,
                    List<GradeData> incomeGrades) {
        this.year = year;
        this.week = week;
        this.expenses = expenses;
        this.income = income;
        this.expenseGrades = expenseGrades;
        this.incomeGrades = incomeGrades;
    }

    public int getYear() {
        return year;
    }

    public int getWeek() {
        return week;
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
}
