/*
 * Shared opaque RGB color constants that other drawing code reuses.
 */
package com.bytedance.bdtracker;

import android.graphics.Color;

public class ColorPalette {

    public static final int primaryColor = Color.rgb(77, 130, 239);

    public static final int grayColor = Color.rgb(140,141,142);
}
