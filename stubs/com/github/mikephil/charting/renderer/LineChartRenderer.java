// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served): only the members the chart screens call.
package com.github.mikephil.charting.renderer;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Draws the lines, their points, the highlight line and (if enabled) the values. */
public class LineChartRenderer {
    protected final LineDataProvider mChart;
    protected final ChartAnimator mAnimator;
    protected final ViewPortHandler mViewPortHandler;
    protected final Paint mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mHighlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        mChart = chart;
        mAnimator = animator;
        mViewPortHandler = viewPortHandler;
        mHighlightPaint.setColor(Color.rgb(200, 200, 200));
        mHighlightPaint.setStrokeWidth(Resources.getSystem().getDisplayMetrics().density);
        mValuePaint.setTextAlign(Paint.Align.CENTER);
        mValuePaint.setTextSize(9f * Resources.getSystem().getDisplayMetrics().scaledDensity);
    }

    /** Entries shown so far by the x animation. */
    protected int visibleCount(ILineDataSet set) {
        return (int) Math.ceil(set.getEntryCount() * mAnimator.getPhaseX());
    }

    protected MPPointF pixelOf(Entry e) {
        return mChart.getPixelForValues(e.getX(), e.getY() * mAnimator.getPhaseY());
    }

    public void drawData(Canvas c) {
        LineData data = mChart.getLineData();
        mRenderPaint.setStyle(Paint.Style.STROKE);
        for (ILineDataSet set : data.getDataSets()) {
            if (!set.isVisible()) {
                continue;
            }
            mRenderPaint.setStrokeWidth(set.getLineWidth());
            int count = visibleCount(set);
            // Segment j runs from entry j to entry j + 1 in the set's colour j.
            for (int j = 0; j + 1 < count; j++) {
                MPPointF a = pixelOf(set.getEntryForIndex(j));
                MPPointF b = pixelOf(set.getEntryForIndex(j + 1));
                mRenderPaint.setColor(set.getColor(j));
                c.drawLine(a.x, a.y, b.x, b.y, mRenderPaint);
            }
        }
    }

    public void drawExtras(Canvas c) {
        drawCircles(c);
    }

    protected void drawCircles(Canvas c) {
        mRenderPaint.setStyle(Paint.Style.FILL);
        for (ILineDataSet set : mChart.getLineData().getDataSets()) {
            if (!set.isVisible()) {
                continue;
            }
            for (int j = 0; j < visibleCount(set); j++) {
                MPPointF p = pixelOf(set.getEntryForIndex(j));
                mRenderPaint.setColor(set.getColor(j));
                c.drawCircle(p.x, p.y, set.getCircleRadius(), mRenderPaint);
            }
        }
    }

    /** A vertical line through each highlighted x. */
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        RectF content = mViewPortHandler.getContentRect();
        for (Highlight h : indices) {
            float x = mChart.getPixelForValues(h.getX(), h.getY()).x;
            c.drawLine(x, content.top, x, content.bottom, mHighlightPaint);
        }
    }

    public void drawValues(Canvas c) {
        LineData data = mChart.getLineData();
        if (!data.isDrawValuesEnabled()) {
            return;
        }
        for (ILineDataSet set : data.getDataSets()) {
            if (!set.isVisible()) {
                continue;
            }
            for (int j = 0; j < visibleCount(set); j++) {
                Entry e = set.getEntryForIndex(j);
                MPPointF p = pixelOf(e);
                mValuePaint.setColor(set.getColor(j));
                c.drawText(String.valueOf(e.getY()), p.x, p.y - set.getCircleRadius() * 2, mValuePaint);
            }
        }
    }
}
