package com.bytedance.bdtracker;

/**
 * Row chosen in ChartTypePopup: 0 expenses, 1 income.
 */
public interface OnChartTypeSelectedListener {
    void onTypeSelected(int position);
}
