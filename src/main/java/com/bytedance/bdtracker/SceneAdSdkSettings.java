package com.bytedance.bdtracker;

import android.content.Context;

/**
 * SDK switches the host app sets; kept in prefs.
 */
public class SceneAdSdkSettings {
    private static volatile SceneAdSdkSettings instance;
    private final PreferenceStore2 prefs;

    private SceneAdSdkSettings(Context context) {
        prefs = new PreferenceStore2(context, "scenesdkother");
    }

    public static SceneAdSdkSettings getInstance(Context context) {
        if (instance == null) {
            synchronized (SceneAdSdkSettings.class) {
                if (instance == null) {
                    instance = new SceneAdSdkSettings(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public void setShowLockWelfareEntrance(boolean show) {
        prefs.putBoolean("adSdkShowLockWelfareEntrance", show);
    }
}
