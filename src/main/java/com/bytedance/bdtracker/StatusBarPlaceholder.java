package com.bytedance.bdtracker;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

/**
 * Status bar helper for pages drawn under a transparent status bar.
 */
public class StatusBarPlaceholder {

    /** Gives the placeholder view the status bar's height, so content below it is not covered. */
    public static void a(Activity activity, View statusBarView) {
        ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
        if (params != null) {
            params.height = a(activity.getResources());
            statusBarView.setLayoutParams(params);
        }
    }

    /** Makes the status bar transparent and lays the window's content out under it. */
    public static void b(Activity activity) {
        if (activity == null) {
            return;
        }
        ImmersiveStatusBar.a(activity, false);
    }

    /** Status bar height in pixels, 0 when the system does not say. */
    public static int a(Resources resources) {
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
