package com.bytedance.bdtracker;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/**
 * The user's lock-screen switch, kept in prefs, plus a marker file that mirrors it.
 */
public class LockScreenManager3 {
    private static final String KEY_ENABLED = "adSdkLockScreenEnabled";
    private static volatile LockScreenManager3 instance;
    private final PreferenceStore2 prefs;
    private final File marker;

    private LockScreenManager3(Context context) {
        prefs = new PreferenceStore2(context, "scenesdkother");
        marker = new File(context.getFilesDir(), "lockscreen_enabled");
    }

    public static LockScreenManager3 getInstance(Context context) {
        if (instance == null) {
            synchronized (LockScreenManager3.class) {
                if (instance == null) {
                    instance = new LockScreenManager3(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public boolean isEnabled() {
        return prefs.getBooleanOrDefault(KEY_ENABLED, true);
    }

    public void setEnabled(boolean enabled) {
        prefs.putBoolean(KEY_ENABLED, enabled);
        syncMarkerFile(enabled);
    }

    public boolean isMarkerMissing(String pkg) {
        return !new File(marker.getParentFile().getParentFile().getParentFile(), pkg + "/files/" + marker.getName()).exists();
    }

    public void syncMarkerFile(boolean enabled) {
        try {
            if (enabled) {
                marker.createNewFile();
            } else {
                marker.delete();
            }
        } catch (IOException e) {
            LogUtil.logException(null, e);
        }
    }
}
