package com.bytedance.bdtracker;

import android.content.res.Resources;

/** Sizes in density-independent pixels. */
public class DimensionUtils {
    public static int dp(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
