/*
 * Paint defaults for progress bars: a white filled track and an opaque filled bar.
 */
package com.bytedance.bdtracker;

import android.graphics.Color;
import android.graphics.Paint;

public class ProgressDefaults {
    public static final int strokeSmall = 2;
    public static final int strokeLarge = 4;
    public static final int colorWhite = Color.WHITE;
    /**
     * Alpha runs from 0 to 255, so 128 makes the track about half transparent.
     */
    public static final int alphaHalf = 128;
    public static final int alphaOpaque = 255;
    public static final Paint.Style trackStyle = Paint.Style.FILL;
    /**
     * The bar takes its color from the shared palette.
     */
    public static final int progressColor = ColorPalette.primaryColor;
    public static final Paint.Style progressStyle = Paint.Style.FILL;
}
