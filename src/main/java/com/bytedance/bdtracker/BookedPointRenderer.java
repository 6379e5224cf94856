package com.bytedance.bdtracker;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Renderer of the bookkeeping chart: points are drawn only where an amount was booked, so the
 * empty days or months stay a plain line.
 */
public class BookedPointRenderer extends LineChartRenderer {

    public BookedPointRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    @Override
    protected void drawCircles(Canvas c) {
        mRenderPaint.setStyle(Paint.Style.FILL);
        for (ILineDataSet set : mChart.getLineData().getDataSets()) {
            if (!set.isVisible()) {
                continue;
            }
            for (int j = 0; j < visibleCount(set); j++) {
                Entry e = set.getEntryForIndex(j);
                if (e.getY() != 0) {
                    MPPointF p = pixelOf(e);
                    mRenderPaint.setColor(set.getColor(j));
                    c.drawCircle(p.x, p.y, set.getCircleRadius(), mRenderPaint);
                }
            }
        }
    }
}
