// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served): only the members the chart screens call.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

/** The lines of a chart. */
public class LineData {
    private final List<ILineDataSet> mDataSets;
    private boolean mDrawValues = true;

    public LineData(List<ILineDataSet> dataSets) {
        mDataSets = dataSets == null ? new ArrayList<>() : dataSets;
    }

    /** Whether each point's value is written above it. */
    public void setDrawValues(boolean enabled) { mDrawValues = enabled; }
    public boolean isDrawValuesEnabled() { return mDrawValues; }
    public List<ILineDataSet> getDataSets() { return mDataSets; }
    public int getDataSetCount() { return mDataSets.size(); }

    public ILineDataSet getDataSetByIndex(int index) {
        return index < 0 || index >= mDataSets.size() ? null : mDataSets.get(index);
    }

    /** The entry a highlight points at: same x (and y where several share the x), or null. */
    public Entry getEntryForHighlight(Highlight highlight) {
        ILineDataSet set = getDataSetByIndex(highlight.getDataSetIndex());
        if (set == null) {
            return null;
        }
        List<Entry> entries = set.getEntriesForXValue(highlight.getX());
        for (Entry e : entries) {
            if (e.getY() == highlight.getY()) {
                return e;
            }
        }
        return entries.isEmpty() ? null : entries.get(0);
    }

    /** Removes every entry of every line. */
    public void clearValues() {
        for (ILineDataSet set : mDataSets) {
            if (set instanceof LineDataSet) {
                ((LineDataSet) set).clear();
            }
        }
    }

    public float getXMin() { return bound(0); }
    public float getXMax() { return bound(1); }
    public float getYMin() { return bound(2); }
    public float getYMax() { return bound(3); }

    /** 0 = x min, 1 = x max, 2 = y min, 3 = y max, over the visible lines that have entries. */
    private float bound(int which) {
        Float result = null;
        for (ILineDataSet set : mDataSets) {
            if (!set.isVisible() || set.getEntryCount() == 0) {
                continue;
            }
            float v = which == 0 ? set.getXMin() : which == 1 ? set.getXMax() : which == 2 ? set.getYMin() : set.getYMax();
            result = result == null ? v : (which % 2 == 0 ? Math.min(result, v) : Math.max(result, v));
        }
        return result == null ? 0f : result;
    }
}
