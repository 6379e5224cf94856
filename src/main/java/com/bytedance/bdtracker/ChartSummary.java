package com.bytedance.bdtracker;

import java.math.BigDecimal;

/**
 * Totals of one chart load: the period and line type it was asked for, the total (totalScore),
 * the average per day or month, the limit line's value and the ranking rows of ChartDataSet.
 */
public class ChartSummary extends ChartDataSet {

    private final int year;
    private final int month;
    private final int xType;
    private final int lineType;
    private BigDecimal average = new BigDecimal(0);
    private String limitValue;

    public ChartSummary(int year, int month, int xType, int lineType) {
        this.year = year;
        this.month = month;
        this.xType = xType;
        this.lineType = lineType;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getXType() {
        return xType;
    }

    public int getLineType() {
        return lineType;
    }

    public void setAverage(BigDecimal average) {
        this.average = average;
    }

    /**
     * Value of the dashed limit line as text, or null for none.
     */
    public String getLimitValue() {
        return limitValue;
    }

    public void setLimitValue(String limitValue) {
        this.limitValue = limitValue;
    }

    /**
     * True when no amount was booked in the period.
     */
    public boolean isEmpty() {
        return getTotalScore().signum() == 0;
    }

    public String getTotalText() {
        return NumberUtils.formatTwoDecimalsFromBigDecimal(getTotalScore());
    }

    public String getAverageText() {
        return NumberUtils.formatTwoDecimalsFromBigDecimal(average);
    }
}
