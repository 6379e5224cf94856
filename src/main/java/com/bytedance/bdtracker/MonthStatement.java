package com.bytedance.bdtracker;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 年度账单中一个月的收支
 */
public class MonthStatement implements Serializable {
    private int year;
    private int month;
    private BigDecimal expenses = new BigDecimal(0);
    private BigDecimal income = new BigDecimal(0);

    public MonthStatement(int year, int month) {
        this.year = year;
        this.month = month;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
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
