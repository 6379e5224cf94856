package com.bytedance.bdtracker;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtil {

    /**
     * Operator precedence makes this (w*h/xdpi)*ydpi rather than dividing by both densities.
     */
    public static double getScreenArea(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels * dm.heightPixels / dm.xdpi * dm.ydpi;
    }
}
