// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served): only the members the chart screens call.
package com.github.mikephil.charting.components;

/** Legend settings; this stand-in draws no legend. */
public class Legend extends ComponentBase {
    public enum LegendForm { NONE, SQUARE, CIRCLE, LINE }

    private LegendForm mForm = LegendForm.SQUARE;

    public void setForm(LegendForm form) { mForm = form; }
}
