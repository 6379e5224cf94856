package com.obraren.jdd.entity;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 分类排行的一项：某分类的合计金额及占比；列出单笔账时 data/remarks/billId 为该笔的日期、备注和 ID
 */
public class GradeData implements Serializable {
    private String categoryIcon;
    private String categoryName;
    private BigDecimal percent;
    private BigDecimal totalMoney;
    private int categoryType;
    private String data;
    private String remarks;
    private long billId;

    public GradeData(String categoryIcon, String categoryName, BigDecimal percent, BigDecimal totalMoney, int categoryType) {
        this.categoryIcon = categoryIcon;
        this.categoryName = categoryName;
        this.percent = percent;
        this.totalMoney = totalMoney;
        this.categoryType = categoryType;
    }

    public String getCategoryIcon() {
        return categoryIcon;
    }

    public void setCategoryIcon(String categoryIcon) {
        this.categoryIcon = categoryIcon;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public BigDecimal getPercent() {
        return percent;
    }

    public void setPercent(BigDecimal percent) {
        this.percent = percent;
    }

    public BigDecimal getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(BigDecimal totalMoney) {
        this.totalMoney = totalMoney;
    }

    public int getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(int categoryType) {
        this.categoryType = categoryType;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public long getBillId() {
        return billId;
    }

    public void setBillId(long billId) {
        this.billId = billId;
    }
}
