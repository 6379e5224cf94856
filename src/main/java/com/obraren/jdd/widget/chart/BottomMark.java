package com.obraren.jdd.widget.chart;

import android.content.Context;

import com.bytedance.bdtracker.bgh;
import com.bytedance.bdtracker.bje;
import com.github.mikephil.charting.data.Entry;
import com.elridor.fanli.R;

/**
 * Marker drawn below a highlighted point, centred horizontally on it.
 */
public class BottomMark extends MarkerView {

    private int xType = LineChartManager.TYPE_MONTH;

    public BottomMark(final Context context) {
        super(context, R.layout.item_chart_des_marker_item_2);
    }

    public void setxType(@LineChartManager.X_TYPE final int xType) {
        this.xType = xType;
    }

    @Override
    public void a(final Entry e, final bgh highlight) {
        super.a(e, highlight);
    }

    @Override
    public bje getOffset() {
        // Half the width to the left and the full height up puts the point at the bottom centre of
        // the marker.
        return new bje(-(getWidth() / 2), -getHeight());
    }
}
