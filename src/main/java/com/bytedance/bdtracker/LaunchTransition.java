package com.bytedance.bdtracker;

import android.app.Activity;

/**
 * Screen transitions of the launcher.
 */
public class LaunchTransition {
    /** The launcher hands over to the main screen without a transition animation. */
    public static void a(Activity activity) {
        activity.overridePendingTransition(0, 0);
    }
}
