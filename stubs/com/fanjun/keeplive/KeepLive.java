// Stand-in for the KeepLive keep-alive library (not served): it records the settings and starts
// no service, so the app gets no background-process keep-alive.
package com.fanjun.keeplive;

import android.app.Application;

import com.fanjun.keeplive.config.ForegroundNotification;
import com.fanjun.keeplive.config.KeepLiveCallback;

public final class KeepLive {
    /** Whether the foreground notification may show. */
    public static boolean e;
    private static boolean enabled;

    public enum RunMode {
        ENERGY, ROGUE
    }

    public static void a(boolean enable) {
        enabled = enable;
    }

    /**
     * Starting keep-alive: not done by this stand-in; the callback hears neither start nor stop.
     */
    public static void a(Application application, RunMode runMode, ForegroundNotification notification,
                         KeepLiveCallback callback) {
    }
}
