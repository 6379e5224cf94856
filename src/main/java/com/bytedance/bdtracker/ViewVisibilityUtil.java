/*
 * Decides whether a view is shown and whether at least 80% of its area is visible on screen.
 */
package com.bytedance.bdtracker;

import android.graphics.Rect;
import android.view.View;

public class ViewVisibilityUtil {
    public static boolean isMostlyVisible(View view) {

        if (view == null || view.getVisibility() != View.VISIBLE || view.getParent() == null) {
            return false;
        }

        View cur = view;
        // Only the nearest five ancestors are checked, so a hidden ancestor further up is not
        // detected here.
        for (int i = 0; i < 5; i++) {
            if (cur == null || !(cur.getParent() instanceof View)) {
                break;
            }
            cur = (View) cur.getParent();
            if (cur != null && cur.getVisibility() != View.VISIBLE) {
                return false;
            }
        }

        final Rect rect = new Rect();
        boolean visible = view.getGlobalVisibleRect(rect);
        if (!visible) {
            return false;
        }
        double areaOfVisibleRect = rect.width() * rect.height();
        double areaOfFullRect = view.getWidth() * view.getHeight();
        // For example, a 100x200 view with a 100x150 visible rect gives 15000 < 16000, so the
        // result is false.
        return areaOfVisibleRect >= areaOfFullRect * 0.8f;
    }
}
