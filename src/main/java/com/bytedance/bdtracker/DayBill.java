package com.bytedance.bdtracker;

import androidx.annotation.NonNull;

import com.elridor.fanli.R;
import com.obraren.jdd.entity.GradeData;
import com.obraren.jdd.entity.objectbox.BillDetail;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import xyz.zpayh.adapter.BaseViewHolder;
import xyz.zpayh.adapter.IMultiItem;

/**
 * 一天的账单：日期、星期、收支合计、分类排行及明细；账单列表的一行（由 MainBillAdapter 绑定）
 */
public class DayBill implements IMultiItem {
    private final int year;
    private final int dayOfYear;
    private final int dayOfMonth;
    private final String date;
    private final String week;
    private BigDecimal expenses = new BigDecimal(0);
    private BigDecimal income = new BigDecimal(0);
    private List<GradeData> expenseGrades = new ArrayList<>();
    private List<GradeData> incomeGrades = new ArrayList<>();
    private List<BillDetail> details = new ArrayList<>();

    public DayBill(int year, int dayOfYear, int dayOfMonth, String date, String week) {
        this.year = year;
        this.dayOfYear = dayOfYear;
        this.dayOfMonth = dayOfMonth;
        this.date = date;
        this.week = week;
    }

    public DayBill(int year, int dayOfYear, int dayOfMonth, String date, String week, BigDecimal expenses,
                   BigDecimal income, List<GradeData> expenseGrades, List<GradeData> incomeGrades, List<BillDetail> details) {
        this(year, dayOfYear, dayOfMonth, date, week);
        this.expenses = expenses;
        this.income = income;
        this.expenseGrades = expenseGrades;
        this.incomeGrades = incomeGrades;
        this.details = details;
    }

    public int getYear() {
        return year;
    }

    public int getDayOfYear() {
        return dayOfYear;
    }

    public int getDayOfMonth() {
        return dayOfMonth;
    }

    /** 日期文字，如 03月05日 */
    public String getDate() {
        return date;
    }

    /** 星期文字，如 周五 */
    public String getWeek() {
        return week;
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

    public List<GradeData> getExpenseGrades() {
        return expenseGrades;
    }

    public void setExpenseGrades(List<GradeData> expenseGrades) {
        this.expenseGrades = expenseGrades;
    }

    public List<GradeData> getIncomeGrades() {
        return incomeGrades;
    }

    public void setIncomeGrades(List<GradeData> incomeGrades) {
        this.incomeGrades = incomeGrades;
    }

    public List<BillDetail> getDetails() {
        return details;
    }

    public void addDetail(BillDetail detail) {
        details.add(detail);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_main_bill;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder) {
    }
}
