package com.bytedance.bdtracker;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Labels of the chart's x axis: the day of the month, or "N月" when the axis has the 12 months of
 * a year.
 */
public class ChartXAxisFormatter extends ValueFormatter {

    private final int count;

    public ChartXAxisFormatter(int count) {
        this.count = count;
    }

    @Override
    public String getFormattedValue(float value) {
        int slot = (int) value + 1;
        return count == 12 ? slot + "月" : String.valueOf(slot);
    }
}
