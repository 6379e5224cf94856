package com.bytedance.bdtracker;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtil {

    /**
     * Physical screen area: the pixel count divided by both densities.
     */
    public static double getScreenArea(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels * dm.heightPixels / (dm.xdpi * dm.ydpi);
    }
}
