package com.bytedance.bdtracker;

import com.obraren.jdd.entity.GradeData;

import java.math.BigDecimal;
import java.util.List;

/**
 * 一个月的账单：收支合计、分类排行及按天（新的在前）的账单
 */
public class MonthBill {
    private final int year;
    private final int month;
    private final String title;
    private final BigDecimal expenses;
    private final BigDecimal income;
    private final List<GradeData> expenseGrades;
    private final List<GradeData> incomeGrades;
    private final List<DayBill> days;

    public MonthBill(int year, int month, String title, BigDecimal expenses, BigDecimal income,
                     List<GradeData> expenseGrades, List<GradeData> incomeGrades, List<DayBill> days) {
        this.year = year;
        this.month = month;
        this.title = title;
        this.expenses = expenses;
        this.income = income;
        this.expenseGrades = expenseGrades;
        this.incomeGrades = incomeGrades;
        this.days = days;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public String getTitle() {
        return title;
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

    public List<DayBill> getDays() {
        return days;
    }
}
