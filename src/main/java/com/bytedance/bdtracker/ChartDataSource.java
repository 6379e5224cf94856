package com.bytedance.bdtracker;

import com.obraren.jdd.widget.chart.service.LineParameter;

/**
 * Source of the chart's data. The result goes to the parameter's callback.
 */
public interface ChartDataSource {

    /**
     * Loads the amounts of the parameter's period (x type, year, month), line type and, if set,
     * category.
     */
    void load(LineParameter parameter);

    /**
     * Called when the screen goes away.
     */
    void release();
}
