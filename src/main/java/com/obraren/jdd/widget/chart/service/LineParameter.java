/*
 * Serializable set of parameters for one line chart query: x-axis time type, line type, year,
 * month, an optional category with its icon name, and a callback that receives the loaded data.
 * Values are set through either constructor and can be changed later through setters.
 */
package com.obraren.jdd.widget.chart.service;

import com.bytedance.bdtracker.ChartSummary;
import com.github.mikephil.charting.data.Entry;
import com.obraren.jdd.widget.chart.LineChartManager;

import java.io.Serializable;
import java.util.List;

/**
 * 折线图参数
 */
public class LineParameter implements Serializable {

    // x轴时间类型
    @LineChartManager.X_TYPE
    private int type;
    /**
     * Line type, limited by the LINETYPE annotation to the same kind of value that the callback's
     * lineType argument carries.
     */
    @LineChartManager.LINETYPE
    private int line;
    // 查询年份
    private int year;
    // 查询月份
    private int month;
    /**
     * Receiver for loaded chart data; neither constructor checks it for null.
     */
    private LineDataCallback iDataCallBack;
    // 查询分类
    private String category;
    // 分类图标名称
    private String categoryIconName;

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public String getCategoryIconName() {
        return categoryIconName;
    }

    public void setCategoryIconName(String categoryIconName) {
        this.categoryIconName = categoryIconName;
    }

    /**
     * Full constructor for a category query; the category name comes before its icon name in the
     * arguments.
     */
    public LineParameter(int type, int line, int year,int month, LineDataCallback iDataCallBack, String category, String categoryIconName) {
        this.type = type;
        this.line = line;
        this.year = year;
        this.month = month;
        this.categoryIconName = categoryIconName;
        this.iDataCallBack = iDataCallBack;
        this.category = category;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * Constructor without a category; category and categoryIconName stay null.
     */
    public LineParameter(int type, int line, int year, int month, LineDataCallback iDataCallBack) {
        this.type = type;
        this.line = line;
        this.year = year;
        this.month = month;
        this.iDataCallBack = iDataCallBack;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getLine() {
        return line;
    }

    public void setLine(int line) {
        this.line = line;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public LineDataCallback getiDataCallBack() {
        return iDataCallBack;
    }

    public void setiDataCallBack(LineDataCallback iDataCallBack) {
        this.iDataCallBack = iDataCallBack;
    }

    /**
     * 数据请求回调接口
     */
    public interface LineDataCallback {
        /**
         * Delivers the chart entries, a ChartSummary and the LINETYPE of the line the entries
         * belong to.
         */
        void onDataLoaded(List<Entry> entries, ChartSummary summary, @LineChartManager.LINETYPE int lineType);
    }
}
