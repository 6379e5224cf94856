// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served): only the members the chart screens call.
package com.github.mikephil.charting.data;

import android.content.res.Resources;
import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The entries of one line (ordered by x) with its colours and sizes. */
public class LineDataSet implements ILineDataSet {
    private List<Entry> mValues;
    private final String mLabel;
    private List<Integer> mColors = new ArrayList<>(Collections.singletonList(Color.rgb(140, 234, 255)));
    private boolean mVisible = true;
    private float mLineWidth = dp(1f);
    private float mCircleRadius = dp(4f);

    public LineDataSet(List<Entry> values, String label) {
        mValues = values == null ? new ArrayList<>() : values;
        mLabel = label;
    }

    private static float dp(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public void setValues(List<Entry> values) { mValues = values == null ? new ArrayList<>() : values; }
    public void clear() { mValues = new ArrayList<>(); }
    public void setColors(List<Integer> colors) { mColors = colors; }
    public void setColor(int color) { mColors = new ArrayList<>(Collections.singletonList(color)); }
    public void setLineWidth(float widthDp) { mLineWidth = dp(widthDp); }
    public void setCircleRadius(float radiusDp) { mCircleRadius = dp(radiusDp); }

    @Override public float getLineWidth() { return mLineWidth; }
    @Override public float getCircleRadius() { return mCircleRadius; }
    @Override public int getColor(int index) { return mColors.get(index % mColors.size()); }
    @Override public String getLabel() { return mLabel; }
    @Override public boolean isVisible() { return mVisible; }
    @Override public void setVisible(boolean visible) { mVisible = visible; }
    @Override public int getEntryCount() { return mValues.size(); }
    @Override public Entry getEntryForIndex(int index) { return mValues.get(index); }
    @Override public int getEntryIndex(Entry e) { return mValues.indexOf(e); }

    @Override
    public List<Entry> getEntriesForXValue(float xValue) {
        List<Entry> found = new ArrayList<>();
        for (Entry e : mValues) {
            if (e.getX() == xValue) {
                found.add(e);
            }
        }
        return found;
    }

    @Override public float getXMin() { return bound(true, false); }
    @Override public float getXMax() { return bound(true, true); }
    @Override public float getYMin() { return bound(false, false); }
    @Override public float getYMax() { return bound(false, true); }

    /** Smallest or largest x or y; 0 without entries. */
    private float bound(boolean ofX, boolean max) {
        if (mValues.isEmpty()) {
            return 0f;
        }
        float result = max ? -Float.MAX_VALUE : Float.MAX_VALUE;
        for (Entry e : mValues) {
            float v = ofX ? e.getX() : e.getY();
            result = max ? Math.max(result, v) : Math.min(result, v);
        }
        return result;
    }
}
