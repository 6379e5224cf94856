// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served): only the members the chart screens call.
package com.github.mikephil.charting.components;

/** The chart's description label; this stand-in never draws one. */
public class Description extends ComponentBase {
}
