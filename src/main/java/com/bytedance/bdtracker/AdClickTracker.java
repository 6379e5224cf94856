package com.bytedance.bdtracker;

import android.view.View;

/**
 * Passes a tap on an ad's other parts on to its click target, which the ad item bound.
 */
public class AdClickTracker {

    public static void performClick(View clickTarget) {
        if (clickTarget != null) {
            clickTarget.performClick();
        }
    }
}
