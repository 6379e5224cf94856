package com.bytedance.bdtracker;

import android.graphics.Paint;

/**
 * Default values for icon drawables.
 */
public class IconDefaults {
    /**
     * Default icon size.
     */
    public static final int defaultSize = 60;

    /**
     * Default offset.
     */
    public static final int defaultOffset = 0;

    /**
     * Default internal padding.
     */
    public static final int defaultPadding = 5;

    /**
     * Represents when the value is unset and the defaults in this class apply.
     */
    public static final int unsetValue = -1;

    /**
     * Default stroke width for icon lines.
     */
    public static final float defaultStrokeWidth = 8;

    /**
     * Rounded stroke cap for icon lines.
     */
    public static final Paint.Cap strokeCap = Paint.Cap.ROUND;
}
