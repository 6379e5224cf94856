/*
 * Marker view inflated from a fixed layout and positioned so its bottom centre sits on the drawing
 * point. LineChartTouch draws it exactly at the highlighted value. The x type can be stored
 * through its setter, but refreshContent only re-measures the view.
 */
package com.obraren.jdd.widget.chart;

import android.content.Context;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.elridor.fanli.R;

public class BottomMark extends MarkerView {

    private int xType = LineChartManager.TYPE_MONTH;

    public BottomMark(final Context context) {
        super(context, R.layout.item_chart_des_marker_item_2);
    }

    public void setxType(@LineChartManager.X_TYPE final int xType) {
        this.xType = xType;
    }

    @Override
    public void refreshContent(final Entry e, final Highlight highlight) {
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // The offset is rebuilt from the current size on each call: half the width to the left and
        // the full height upward. Because getOffsetRight returns getOffset, the right-edge case
        // uses the same values.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
