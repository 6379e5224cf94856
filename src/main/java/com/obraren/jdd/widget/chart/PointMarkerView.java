/*
 * Marker inflated from the point layout, offset so its bottom centre lands on the drawing
 * position; LineChartTouch draws it one circle radius below the highlighted value.
 */
package com.obraren.jdd.widget.chart;

import android.content.Context;

import com.github.mikephil.charting.utils.MPPointF;
import com.elridor.fanli.R;

public class PointMarkerView extends MarkerView {

    public PointMarkerView(Context context) {
        super(context, R.layout.item_chart_point);
    }

    @Override
    public MPPointF getOffset() {
        // Rebuilt on each call from the current size: half the width to the left and the full
        // height up.
        return new MPPointF( - (getWidth() / 2), -getHeight());
    }
}
