/*
 * Serializable summary of one year: total expenses and total income as BigDecimal, plus the
 * per-month MonthStatement list, all set through one constructor and plain accessors.
 */
package com.obraren.jdd.entity;

import com.bytedance.bdtracker.MonthStatement;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class YearStatement implements Serializable {
    private int year;
    /**
     * These zero and empty defaults are overwritten by the only constructor, so passing null there
     * leaves the field null.
     */
    private BigDecimal totalExpenses = new BigDecimal(0);
    private BigDecimal totalIncome = new BigDecimal(0);
    /**
     * The list is stored by reference in both the constructor and the setter, so the caller's
     * later edits show through here.
     */
    private List<MonthStatement> monthStatements = new ArrayList<>();

    public YearStatement(int year, BigDecimal totalExpenses, BigDecimal totalIncome, List<MonthStatement> monthStatements) {
        this.year = year;
        this.totalExpenses = totalExpenses;
        this.totalIncome = totalIncome;
        this.monthStatements = monthStatements;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public BigDecimal getTotalExpenses() {
        return totalExpenses;
    }

    public void setTotalExpenses(BigDecimal totalExpenses) {
        this.totalExpenses = totalExpenses;
    }

    public BigDecimal getTotalIncome() {
        return totalIncome;
    }

    public void setTotalIncome(BigDecimal totalIncome) {
        this.totalIncome = totalIncome;
    }

    public List<MonthStatement> getMonthStatements() {
        return monthStatements;
    }

    public void setMonthStatements(List<MonthStatement> monthStatements) {
        this.monthStatements = monthStatements;
    }
}
