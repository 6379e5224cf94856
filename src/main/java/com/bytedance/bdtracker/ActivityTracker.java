package com.bytedance.bdtracker;

import android.app.Activity;

/**
 * Remembers the class of the last screen created, for the SDK's logs.
 */
public class ActivityTracker {
    private static volatile String lastCreated;

    public static void onActivityCreated(Activity activity) {
        lastCreated = activity.getClass().getName();
        LogUtil.logVerbose(null, "activity created " + lastCreated);
    }
}
