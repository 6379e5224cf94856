// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served): only the members the chart screens call.
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.utils.MPPointF;

/** What a renderer needs of its chart. */
public interface LineDataProvider {
    LineData getLineData();

    /** Screen position of a value pair. */
    MPPointF getPixelForValues(float x, float y);
}
