// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served): only the members the chart screens call.
package com.github.mikephil.charting.interfaces.datasets;

public interface ILineDataSet extends IDataSet {
    /** In pixels. */
    float getCircleRadius();

    /** In pixels. */
    float getLineWidth();
}
