package com.obraren.jdd.entity;

import java.io.Serializable;

/**
 * 年月（月份从 1 开始）
 */
public class YearMonth implements Serializable {
    private int year;
    private int month;

    public YearMonth(int year, int month) {
        this.year = year;
        this.month = month;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }
}
