// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served): only the members the chart screens call.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.ArrayList;
import java.util.List;

/**
 * Line chart: an x axis, a left and a right y axis (limit lines, zero line, labels) and the lines
 * of its LineData, drawn by its renderer. It does not zoom or scroll.
 */
public class LineChart extends Chart implements LineDataProvider {
    private XAxis mXAxis;
    private YAxis mAxisLeft;
    private YAxis mAxisRight;
    private LineChartRenderer mRenderer;
    private Paint mLinePaint;
    private Paint mTextPaint;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mXAxis = new XAxis();
        mAxisLeft = new YAxis();
        mAxisRight = new YAxis();
        mRenderer = new LineChartRenderer(this, mAnimator, mViewPortHandler);
        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override public LineData getLineData() { return mData; }
    public XAxis getXAxis() { return mXAxis; }
    public YAxis getAxisLeft() { return mAxisLeft; }
    public YAxis getAxisRight() { return mAxisRight; }
    public void setRenderer(LineChartRenderer renderer) { mRenderer = renderer; }

    /** This stand-in never zooms, so there is nothing to switch. */
    public void setScaleEnabled(boolean enabled) {
    }

    @Override
    public void notifyDataSetChanged() {
        if (mData == null) {
            return;
        }
        mXAxis.calculate(mData.getXMin(), mData.getXMax());
        mAxisLeft.calculate(mData.getYMin(), mData.getYMax());
        mAxisRight.calculate(mData.getYMin(), mData.getYMax());
    }

    private float dp(float dp) {
        return dp * getResources().getDisplayMetrics().density;
    }

    @Override
    public MPPointF getPixelForValues(float x, float y) {
        RectF r = mViewPortHandler.getContentRect();
        float px = r.left + (x - mXAxis.mAxisMinimum) / (mXAxis.mAxisMaximum - mXAxis.mAxisMinimum) * r.width();
        return new MPPointF(px, yPixel(mAxisLeft, y));
    }

    @Override
    public float[] getMarkerPosition(Highlight high) {
        MPPointF p = getPixelForValues(high.getX(), high.getY() * mAnimator.getPhaseY());
        return new float[]{p.x, p.y};
    }

    @Override
    public Highlight getHighlightByTouchPoint(float x, float y) {
        Highlight best = null;
        float bestDx = Float.MAX_VALUE;
        float bestDy = Float.MAX_VALUE;
        for (int i = 0; mData != null && i < mData.getDataSetCount(); i++) {
            ILineDataSet set = mData.getDataSetByIndex(i);
            for (int j = 0; set.isVisible() && j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                MPPointF p = getPixelForValues(e.getX(), e.getY());
                float dx = Math.abs(p.x - x);
                float dy = Math.abs(p.y - y);
                if (dx < bestDx || (dx == bestDx && dy < bestDy)) {
                    bestDx = dx;
                    bestDy = dy;
                    best = new Highlight(e.getX(), e.getY(), i);
                }
            }
        }
        return best;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            if (!TextUtils.isEmpty(mNoDataText)) {
                mTextPaint.setColor(Color.rgb(247, 189, 51));
                mTextPaint.setTextSize(dp(12f));
                mTextPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mTextPaint);
            }
            return;
        }
        notifyDataSetChanged();
        computeOffsets();
        drawXAxis(canvas);
        drawYAxis(canvas, mAxisLeft, true);
        drawYAxis(canvas, mAxisRight, false);
        mRenderer.drawData(canvas);
        mRenderer.drawExtras(canvas);
        if (valuesToHighlight()) {
            mRenderer.drawHighlighted(canvas, mIndicesToHighlight);
        }
        mRenderer.drawValues(canvas);
        drawMarkers(canvas);
    }

    /** Leaves room around the content for the labels of the enabled axes. */
    private void computeOffsets() {
        float left = dp(8f);
        float right = dp(8f);
        float top = dp(8f);
        float bottom = dp(8f);
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            styleText(mXAxis);
            float h = mTextPaint.getFontSpacing() + dp(mXAxis.getYOffset());
            float halfLabel = mTextPaint.measureText(mXAxis.getFormattedLabel(mXAxis.mAxisMaximum)) / 2f;
            left = Math.max(left, halfLabel);
            right = Math.max(right, halfLabel);
            if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
                bottom += h;
            } else {
                top += h;
            }
        }
        left += yLabelWidth(mAxisLeft);
        right += yLabelWidth(mAxisRight);
        mViewPortHandler.restrainViewPort(left, top, right, bottom);
    }

    private float yLabelWidth(YAxis axis) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) {
            return 0f;
        }
        styleText(axis);
        return mTextPaint.measureText(axis.getFormattedLabel(axis.mAxisMaximum)) + dp(4f);
    }

    private void styleText(AxisBase axis) {
        mTextPaint.setColor(axis.getTextColor());
        mTextPaint.setTextSize(dp(axis.getTextSize()));
    }

    private void setLine(int color, float width) {
        mLinePaint.setColor(color);
        mLinePaint.setStrokeWidth(width);
        mLinePaint.setPathEffect(null);
    }

    /** Label values from the minimum on, spaced so that neighbouring labels do not overlap. */
    private List<Float> xLabelValues() {
        float min = mXAxis.mAxisMinimum;
        float max = mXAxis.mAxisMaximum;
        float g = Math.max(mXAxis.getGranularity(), 1e-6f);
        float interval = (float) Math.ceil((max - min) / (mXAxis.getLabelCount() - 1) / g) * g;
        interval = Math.max(interval, g);
        RectF r = mViewPortHandler.getContentRect();
        float labelWidth = mTextPaint.measureText(mXAxis.getFormattedLabel(max)) * 1.2f;
        while (interval < max - min && interval / (max - min) * r.width() < labelWidth) {
            interval += g;
        }
        List<Float> values = new ArrayList<>();
        for (float v = min; v <= max + 1e-4f; v += interval) {
            values.add(v);
        }
        return values;
    }

    private void drawXAxis(Canvas c) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        RectF r = mViewPortHandler.getContentRect();
        boolean bottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float axisY = bottom ? r.bottom : r.top;
        styleText(mXAxis);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        float textY = bottom ? axisY + dp(mXAxis.getYOffset()) - mTextPaint.ascent() : axisY - dp(mXAxis.getYOffset());
        for (float v : xLabelValues()) {
            float x = getPixelForValues(v, 0f).x;
            if (mXAxis.isDrawGridLinesEnabled()) {
                setLine(Color.LTGRAY, dp(1f));
                c.drawLine(x, r.top, x, r.bottom, mLinePaint);
            }
            if (mXAxis.isDrawLabelsEnabled()) {
                c.drawText(mXAxis.getFormattedLabel(v), x, textY, mTextPaint);
            }
        }
        if (mXAxis.isDrawAxisLineEnabled()) {
            setLine(mXAxis.getAxisLineColor(), dp(mXAxis.getAxisLineWidth()));
            c.drawLine(r.left, axisY, r.right, axisY, mLinePaint);
        }
    }

    private void drawYAxis(Canvas c, YAxis axis, boolean left) {
        if (!axis.isEnabled()) {
            return;
        }
        RectF r = mViewPortHandler.getContentRect();
        float axisX = left ? r.left : r.right;
        styleText(axis);
        mTextPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        int n = axis.getLabelCount();
        for (int i = 0; i < n; i++) {
            float v = axis.mAxisMinimum + i * (axis.mAxisMaximum - axis.mAxisMinimum) / (n - 1);
            float y = yPixel(axis, v);
            if (axis.isDrawGridLinesEnabled()) {
                setLine(Color.LTGRAY, dp(1f));
                c.drawLine(r.left, y, r.right, y, mLinePaint);
            }
            if (axis.isDrawLabelsEnabled() && (i < n - 1 || axis.isDrawTopYLabelEntryEnabled())) {
                c.drawText(axis.getFormattedLabel(v), left ? axisX - dp(4f) : axisX + dp(4f), y - mTextPaint.ascent() / 2f, mTextPaint);
            }
        }
        if (axis.isDrawZeroLineEnabled() && axis.mAxisMinimum <= 0f && axis.mAxisMaximum >= 0f) {
            setLine(Color.GRAY, dp(1f));
            c.drawLine(r.left, yPixel(axis, 0f), r.right, yPixel(axis, 0f), mLinePaint);
        }
        for (LimitLine line : axis.getLimitLines()) {
            float y = yPixel(axis, line.getLimit());
            if (y >= r.top && y <= r.bottom) {
                setLine(line.getLineColor(), dp(line.getLineWidth()));
                mLinePaint.setPathEffect(line.getDashPathEffect());
                c.drawLine(r.left, y, r.right, y, mLinePaint);
            }
        }
        if (axis.isDrawAxisLineEnabled()) {
            setLine(axis.getAxisLineColor(), dp(axis.getAxisLineWidth()));
            c.drawLine(axisX, r.top, axisX, r.bottom, mLinePaint);
        }
    }

    private float yPixel(YAxis axis, float value) {
        RectF r = mViewPortHandler.getContentRect();
        return r.bottom - (value - axis.mAxisMinimum) / (axis.mAxisMaximum - axis.mAxisMinimum) * r.height();
    }
}
