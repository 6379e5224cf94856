/*
 * Sets up and refreshes a LineChartTouch that plots totals per day of a month or per month of a
 * year. renderChart must run first: it wraps the given data sets, attaches the three markers and a
 * tap handler, sets the x-axis ticks, styles both axes and then fires the callback.
 * updateChartData later refills the first data set from a base series overlaid with real entries,
 * rescales the y axis and redraws the limit lines. The xType and lineType fields are shared state
 * read by the axis setup and the highlight logic, and copied into the markers. toggleDataSet hides
 * or shows a set and highlights today's position.
 */
package com.obraren.jdd.widget.chart;

import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.bytedance.bdtracker.AppContextHolder2;
import com.bytedance.bdtracker.ChartSummary;
import com.bytedance.bdtracker.ChartBaseData;
import com.bytedance.bdtracker.ChartXAxisFormatter;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.elridor.fanli.R;
import com.obraren.jdd.utils.DateTimeUtils;

import java.util.ArrayList;
import java.util.List;

public class LineChartManager {

    private DetailsMarkerView detailsMarker;
    private BottomMark bottomMark;
    private PointMarkerView pointMarker;
    private IMarker marker;
    private LineChartTouch chartView;
    /**
     * Fixed y-axis maximum applied in styleAxes; 0 leaves the maximum to the chart.
     */
    private float axisLimit;
    private List<ILineDataSet> dataSetList;
    private String title;
    private OnChartValueSelectedListener selectionListener;
    private List<String> labels;

    // 默认按月展示
    @X_TYPE
    private int xType = TYPE_MONTH;
    /**
     * chart 类型，支出、收入
     */
    @LINETYPE
    public int lineType = LINE_TYPE_EXPENSE;

    public void setLineType(@LINETYPE int lineType) {
        this.lineType = lineType;
    }

    public LineChartManager(final LineChartTouch lineChart, final List<ILineDataSet> dataSetList,
            final String title, final float axisLimit,
            final DetailsMarkerView detailsMarker, final PointMarkerView pointMarker, final BottomMark bottomMark,
            final OnChartValueSelectedListener selectionListener, @X_TYPE final int xType) {
        this.chartView = lineChart;
        this.axisLimit = axisLimit;
        this.dataSetList = dataSetList;
        this.title = title;
        this.detailsMarker = detailsMarker;
        this.bottomMark = bottomMark;
        this.pointMarker = pointMarker;
        this.xType = xType;
        this.selectionListener = selectionListener;
    }

    public int getXType() {
        return xType;
    }

    /**
     * Returns this so calls can be chained. Data is set before configureChart so the markers
     * attach to a chart that already holds data. configureXAxis sets the x maximum, and styleAxes
     * then fixes the x minimum at 0.
     */
    public LineChartManager renderChart(final ChartRenderCallback callback, final int year, final int month) {
        // 设置图表数据
        applyLineData();
        //设置样式
        configureChart();
        // 设置X轴刻度
        configureXAxis(year, month);
        styleAxes();
        callback.onRendered();

        return this;
    }

    /**
     * 设置图表数据并关闭数据高亮
     */
    private void applyLineData() {
        LineData data = new LineData(dataSetList);
        // Hides the value text the library would otherwise draw next to each point; highlighting
        // is unaffected.
        data.setDrawValues(false);
        chartView.setData(data);
    }

    /**
     * Requires renderChart to have run, so the chart already holds a LineData with at least one
     * data set. Any exception, including a missing set or a bad index, is caught and printed,
     * which can leave the chart cleared but not refreshed.
     */
    public void updateChartData(final List<Entry> entries, ChartSummary chartSummary) {
        try {
            xType = chartSummary.getXType();
            lineType = chartSummary.getLineType();
            // Markers get the new modes first, so the next draw already formats labels for the new
            // view.
            detailsMarker.setChartTypes(xType, lineType);
            detailsMarker.setMonth(chartSummary.getMonth());
            bottomMark.setxType(xType);

            LineData data = this.chartView.getLineData();
            // Limit lines are removed on every update; otherwise repeated calls would stack lines.
            this.chartView.getAxisLeft().removeAllLimitLines();

            LineDataSet dataSet = (LineDataSet)data.getDataSets().get(0);
            // 高亮消除dataSet clear也会调用，所以修改数据前先移除高亮
            this.chartView.highlightValue((Highlight)null);
            // Empties every data set in the chart data, while the dataSet reference is kept and
            // refilled below.
            this.chartView.clearValues();

            // 图表数据初始化

            List<Entry> rawData = null;
            // Month mode asks for a base series for the summary's month; any other mode takes the
            // no-argument series. Both are lists indexed by x.
            if (xType == TYPE_MONTH) {
                rawData = ChartBaseData.a().b(chartSummary.getMonth());
            } else {
                rawData = ChartBaseData.a().b();
            }

            // 图表颜色
            List<Integer> colors = ChartBaseData.a().c(2);

            // 设置X轴刻度
            configureXAxis(chartSummary.getYear(), chartSummary.getMonth());

            // With no entries, the base series is shown with the unmodified colours. The axis
            // maximum keeps its previous value and no limit lines are added.
            if (entries == null || entries.size() == 0) {
                //空值刷新
                dataSet.setColors(colors);
                dataSet.setValues(rawData);
                refreshChart(false);
            } else {

                for (Entry entry : entries) {
                    // Each real entry replaces the base element at its integer x; an entry at x
                    // 4.0 replaces index 4. An x outside the list throws, and the exception is
                    // caught by the outer handler.
                    rawData.set((int)entry.getX(), entry);
                }
                // Requires at least two colours in the list; index 1 switches to the common yellow
                // once there is real data.
                colors.set(1,
                        ContextCompat.getColor(AppContextHolder2.getAppContext(),
                                R.color.bg_common_yellow));

                dataSet.setColors(colors);
                dataSet.setValues(rawData);
                float axisMaximum = Float.parseFloat(dataSet.getYMax() + "");
                // The maximum is doubled: a largest value of 300 gives an axis top of 600, so the
                // highest point sits at mid height. The right axis gets the same value although
                // styleAxes disables it.
                float newMax = axisMaximum + axisMaximum;
                this.chartView.getAxisLeft().setAxisMaximum(newMax);
                this.chartView.getAxisRight().setAxisMaximum(newMax);

                if (chartSummary.getLimitValue() != null) {
                    // The limit value is parsed as a float; a non-numeric string throws, skipping
                    // the remaining steps including the refresh.
                    LimitLine limitLine = new LimitLine(Float.valueOf(chartSummary.getLimitValue()));
                    limitLine.enableDashedLine(10f, 10f, 0f);
                    limitLine.setLineWidth(0.5f);
                    limitLine.setLineColor(ContextCompat.getColor(AppContextHolder2.getAppContext(), R.color.bg_common_line));
                    this.chartView.getAxisLeft().addLimitLine(limitLine);
                }

                // A second thin line in a fixed colour is drawn at the data set's maximum y.
                LimitLine maxLimit = new LimitLine(dataSet.getYMax());
                maxLimit.setLineColor(Color.parseColor("#eaeaea"));
                maxLimit.setLineWidth(0.5f);
                this.chartView.getAxisLeft().addLimitLine(maxLimit);

                refreshChart(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置图表样式
     *
     */
    private void styleAxes() {
        //取消右侧y轴
        YAxis rightY = chartView.getAxisRight();
        // The right axis is hidden, but its minimum is still pinned to 0.
        rightY.setEnabled(false);
        rightY.setAxisMinimum(0f);

        YAxis leftY = chartView.getAxisLeft();
        //设置Y轴坐标起始值
        leftY.setAxisMinimum(0f);
        leftY.setEnabled(true);
        // 设置Y轴最后一个条目是否超过Y轴最大值
        leftY.setDrawLabels(false);
        // 绘图是否从Y轴坐标的0开始
        leftY.setDrawAxisLine(false);
        // y轴标签显示(y轴坐标值是否显示)
        leftY.setDrawGridLines(false);
        // zeroLine为坐标起始值对应的y轴直线
        leftY.setDrawZeroLine(true);

        // Only a non-zero axisLimit fixes the top; updateChartData overrides it later whenever
        // entries are present.
        if (axisLimit != 0) {
            leftY.setAxisMaximum(axisLimit);
        }

        XAxis xAxis = chartView.getXAxis();
        // x轴坐标轴字体样式
        xAxis.setYOffset(12f);
        xAxis.setTextColor(ContextCompat.getColor(AppContextHolder2.getAppContext(), R.color.textColor_content));
        // 每个坐标点字体样式
        xAxis.setTextSize(12f);
        // 坐标点轴线
        xAxis.setAxisLineWidth(0.6f);
        xAxis.setAxisLineColor(ContextCompat.getColor(AppContextHolder2.getAppContext(), R.color.bg_common_line));
        // Together with the maximum from configureXAxis, this gives an x range of 0 to n-1.
        xAxis.setAxisMinimum(0f);
        xAxis.setDrawLabels(true);
        // 每个坐标点的网格线
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // 坐标点间距，避免过窄
        xAxis.setGranularity(1f);

    }

    /***
     * 设置X轴刻度
     */
    private void configureXAxis(final int year, final int month) {
        // Month mode uses the month's day count: 29 days gives x from 0 to 28 with 29 labels.
        // Every other xType, including TYPE_WEEK, uses 12 points, from 0 to 11.
        int xValues;
        XAxis x = chartView.getXAxis();
        if (xType == TYPE_MONTH) {
            xValues = DateTimeUtils.daysInMonthOfYear(year, month);
        } else {
            xValues = 12;
        }
        x.setAxisMaximum(xValues - 1);
        //X轴间隔刻度大小设置
        x.setLabelCount(xValues);
        // A new formatter is built for each call, sized to the current point count.
        x.setValueFormatter(new ChartXAxisFormatter(xValues));
    }

    /**
     * 设置高亮点的值
     */
    private void highlightValues(final float x) {
        // For each visible set, a single-entry set highlights its only x. Otherwise the entries at
        // exactly x are used, falling back to the set's last x when none match; for example a tap
        // at 14 with no entry there highlights the maximum x. The index i ties each highlight to
        // its set. An empty result clears all highlights.
        List<ILineDataSet> dataSets = chartView.getData().getDataSets();
        if (dataSets == null || dataSets.size() == 0) {
            return;
        }
        List<Highlight> highlights = new ArrayList<>();
        for (int i = 0; i < dataSets.size(); i++) {
            LineDataSet set = (LineDataSet)dataSets.get(i);
            if (set != null && set.isVisible()) {
                List<Entry> list = null;
                if (set.getEntryCount() == 1) { // 高亮数值最大的值
                    list = set.getEntriesForXValue(set.getXMin());
                } else if (set.getEntryCount() != 0) {
                    // 高亮当前日期的位置
                    list = set.getEntriesForXValue(x);
                    if (list.size() == 0) {
                        // 没有当前日期数据情况，显示最大数值
                        list = set.getEntriesForXValue(set.getXMax()); // 获取X轴最后一个对应的数据
                    }
                }
                if (list != null && list.size() > 0) {
                    for (Entry entry : list) {
                        highlights.add(new Highlight(entry.getX(), entry.getY(), i));
                    }
                }
            }
        }

        // All highlights are applied in one call, which replaces any previous selection.
        Highlight[] highlightsArr = highlights.toArray(new Highlight[highlights.size()]);
        this.chartView.highlightValues(highlightsArr);
    }

    /**
     * 高亮当前日期位置
     */
    private void highlightCurrent() {
        // In month mode the day of the month is shifted down by one to match the zero-based x
        // index. Any other mode uses currentMonthIndex as it is.
        float currentPosition =
                xType == TYPE_MONTH ? DateTimeUtils.currentDayOfMonth() - 1 : DateTimeUtils.currentMonthIndex();

        highlightValues(currentPosition);
    }

    private void configureChart() {
        // Two markers get a chart reference for edge clamping in MarkerView. BottomMark gets none,
        // so its offset is clamped only at the left and top.
        pointMarker.setChartView(chartView);
        detailsMarker.setChartView(chartView);
        chartView.setDetailsMarkerView(detailsMarker);
        chartView.setBottomMark(bottomMark);
        chartView.setPointMarkerView(pointMarker);

        //设置图例的位置(底部展示)
        Legend legend = chartView.getLegend();
        // 颜色形状(Chart需要显示的颜色小点)
        legend.setForm(Legend.LegendForm.NONE);
        // 设置图例和item的颜色(显示的数据)
        legend.setTextColor(Color.WHITE);
        // 设置图例到底部的距离(y轴)
        legend.setYOffset(-3f);

        // 禁止手势放大缩小
        chartView.setScaleEnabled(false);

        Description description = new Description();
        description.setEnabled(false);
        chartView.setDescription(description);
        chartView.setNoDataText("");
        // This replaces any listener set earlier, and the selectionListener passed to the
        // constructor is not attached here. Only entries that carry a data object trigger
        // highlighting across all visible sets at the tapped x.
        chartView.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                if (e.getData() != null) {
                    highlightValues(e.getX());
                }
            }

            @Override
            public void onNothingSelected() {

            }
        });

        chartView.invalidate();
    }

    /**
     * An out-of-range index makes getDataSetByIndex return null, so nothing happens. The refresh
     * is animated, and today's point is highlighted only when the set becomes visible.
     */
    public void toggleDataSet(final int index) {
        final LineData data = chartView.getLineData();
        if (data != null) {
            final ILineDataSet dataSet = data.getDataSetByIndex(index);
            if (dataSet != null) {
                dataSet.setVisible(!dataSet.isVisible());
                refreshChart(true);
                if (dataSet.isVisible()) {
                    highlightCurrent(); // 高亮当前日期
                }
            }
        }
    }

    /**
     * 重新刷新图表
     */
    private void refreshChart(boolean animate) {
        if (animate) {
            // Animates both axes over 500 ms; updateChartData calls this with false and skips the
            // animation.
            chartView.animateXY(500, 500);
        }
        // notifyDataSetChanged recomputes bounds from the new values before invalidate redraws.
        chartView.notifyDataSetChanged();
        //刷新图表
        chartView.invalidate();
    }

    /**
     * No constraint is declared on this annotation or on X_TYPE, so nothing limits which int is
     * passed.
     */
    public @interface LINETYPE {

    }

    /**
     * DetailsMarkerView treats any other value as income.
     */
    public static final int LINE_TYPE_EXPENSE = 5;

    /**
     * Only TYPE_MONTH gets per-day axes and highlights here. Every other constant takes the
     * 12-point branch, while DetailsMarkerView shows month-only labels just for TYPE_YEAR.
     */
    public @interface X_TYPE {

    }

    /**
     * 按月展示
     */
    public static final int TYPE_MONTH = 0;
    // 按年展示
    public static final int TYPE_YEAR = 2;
    // 按周展示
    public static final int TYPE_WEEK = 4;

    public interface ChartRenderCallback {

        /**
         * Called synchronously at the end of renderChart, after all setup steps.
         */
        void onRendered();
    }
}
