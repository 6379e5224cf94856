package com.bytedance.bdtracker;

import androidx.core.content.ContextCompat;

import com.elridor.fanli.R;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.obraren.jdd.widget.chart.BottomMark;
import com.obraren.jdd.widget.chart.DetailsMarkerView;
import com.obraren.jdd.widget.chart.LineChartManager;
import com.obraren.jdd.widget.chart.LineChartTouch;
import com.obraren.jdd.widget.chart.PointMarkerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Puts a LineChartManager together: one empty line per label, the three markers and the x axis
 * type. One shared instance; each screen sets all of it before build().
 */
public class LineChartBuilder {

    private static final LineChartBuilder INSTANCE = new LineChartBuilder();

    private LineChartTouch chartView;
    private DetailsMarkerView detailsMarker;
    private PointMarkerView pointMarker;
    private BottomMark bottomMark;
    private List<String> labels = Collections.emptyList();
    private int xType = LineChartManager.TYPE_MONTH;

    public static LineChartBuilder getInstance() {
        return INSTANCE;
    }

    public LineChartBuilder setChartView(LineChartTouch chartView) {
        this.chartView = chartView;
        return this;
    }

    public LineChartBuilder setDetailsMarker(DetailsMarkerView detailsMarker) {
        this.detailsMarker = detailsMarker;
        return this;
    }

    public LineChartBuilder setPointMarker(PointMarkerView pointMarker) {
        this.pointMarker = pointMarker;
        return this;
    }

    public LineChartBuilder setBottomMark(BottomMark bottomMark) {
        this.bottomMark = bottomMark;
        return this;
    }

    public LineChartBuilder setLabels(List<String> labels) {
        this.labels = labels;
        return this;
    }

    public LineChartBuilder setXType(@LineChartManager.X_TYPE int xType) {
        this.xType = xType;
        return this;
    }

    public LineChartManager build() {
        int color = ContextCompat.getColor(AppContextHolder2.getAppContext(), R.color.bg_common_yellow);
        List<ILineDataSet> dataSets = new ArrayList<>();
        for (String label : labels) {
            LineDataSet dataSet = new LineDataSet(new ArrayList<Entry>(), label);
            dataSet.setColor(color);
            dataSet.setLineWidth(1.5f);
            dataSet.setCircleRadius(3f);
            dataSets.add(dataSet);
        }
        return new LineChartManager(chartView, dataSets, "", 0f, detailsMarker, pointMarker, bottomMark, null, xType);
    }
}
