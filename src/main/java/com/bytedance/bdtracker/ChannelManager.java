package com.bytedance.bdtracker;

import android.content.Context;

/**
 * Keeps the activity channel the server gave this install, so it survives a restart.
 */
public class ChannelManager {
    private static volatile ChannelManager instance;
    private final PreferenceStore2 prefs;

    private ChannelManager(Context context) {
        prefs = new PreferenceStore2(context, "scenesdkother");
    }

    public static ChannelManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ChannelManager.class) {
                if (instance == null) {
                    instance = new ChannelManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public void setActivityChannel(String activityChannel) {
        prefs.putString("adSdkActivityChannel", activityChannel);
    }
}
