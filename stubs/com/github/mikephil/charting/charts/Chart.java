// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served): only the members the chart screens call.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Base chart view: holds the data, the highlighted values and the animation. A touch or a drag
 * highlights the nearest entry and reports it to the selection listener.
 */
public abstract class Chart extends View {
    protected LineData mData;
    protected Highlight[] mIndicesToHighlight;
    protected ChartAnimator mAnimator;
    protected ViewPortHandler mViewPortHandler;
    protected Legend mLegend;
    protected Description mDescription;
    protected OnChartValueSelectedListener mSelectionListener;
    protected String mNoDataText;
    protected boolean mDrawMarkers;

    public Chart(Context context) {
        super(context);
        init();
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /** Sets up the chart's parts; called by every constructor. */
    protected void init() {
        mViewPortHandler = new ViewPortHandler();
        mAnimator = new ChartAnimator(animation -> postInvalidate());
        mLegend = new Legend();
        mDescription = new Description();
        mNoDataText = "No chart data available.";
        mDrawMarkers = true;
    }

    public void setData(LineData data) {
        mData = data;
        mIndicesToHighlight = null;
        notifyDataSetChanged();
        invalidate();
    }

    public LineData getData() { return mData; }

    /** Recomputes what depends on the data (the axis ranges). */
    public abstract void notifyDataSetChanged();

    /** Empties every line, keeping the data sets. */
    public void clearValues() {
        if (mData != null) {
            mData.clearValues();
        }
        invalidate();
    }

    public void setDescription(Description description) { mDescription = description; }
    public Legend getLegend() { return mLegend; }
    public void setNoDataText(String text) { mNoDataText = text; }
    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) { mSelectionListener = l; }
    public boolean isDrawMarkersEnabled() { return mDrawMarkers; }
    public void animateXY(int durationMillisX, int durationMillisY) { mAnimator.animateXY(durationMillisX, durationMillisY); }

    public boolean valuesToHighlight() {
        return mIndicesToHighlight != null && mIndicesToHighlight.length > 0 && mIndicesToHighlight[0] != null;
    }

    public void highlightValues(Highlight[] highs) {
        mIndicesToHighlight = highs;
        invalidate();
    }

    /** Highlights one value (null clears), without calling the listener. */
    public void highlightValue(Highlight high) {
        highlightValue(high, false);
    }

    public void highlightValue(Highlight high, boolean callListener) {
        mIndicesToHighlight = high == null ? null : new Highlight[]{high};
        if (callListener && mSelectionListener != null) {
            if (high == null || mData.getEntryForHighlight(high) == null) {
                mSelectionListener.onNothingSelected();
            } else {
                mSelectionListener.onValueSelected(mData.getEntryForHighlight(high), high);
            }
        }
        invalidate();
    }

    /** Screen position {x, y} of a highlighted value. */
    public abstract float[] getMarkerPosition(Highlight high);

    /** The entry nearest to a touch point (by x first, then y), or null. */
    public abstract Highlight getHighlightByTouchPoint(float x, float y);

    /** Subclasses draw their markers here, after the data. */
    protected void drawMarkers(Canvas canvas) {
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewPortHandler.setChartDimens(w, h);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                Highlight h = getHighlightByTouchPoint(event.getX(), event.getY());
                if (h != null && !(valuesToHighlight() && h.equalTo(mIndicesToHighlight[0]))) {
                    highlightValue(h, true);
                }
                break;
            case MotionEvent.ACTION_UP:
                performClick();
                break;
            default:
                break;
        }
        return true;
    }
}
