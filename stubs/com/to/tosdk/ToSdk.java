// Stand-in for the ToSdk ("TongWan") ad SDK (not served): init keeps the settings; no ads are
// served (nor apps to install). Member names are the SDK's short ones.
package com.to.tosdk;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.bdtracker.AdDownloadListener;
import com.bytedance.bdtracker.AdRewardSource;
import com.bytedance.bdtracker.AdShowEvent;
import com.bytedance.bdtracker.CoinAdItem;
import com.bytedance.bdtracker.ToSdkCallback;

public final class ToSdk {
    private static a_2 settings;

    /** Init with the settings built below. */
    public static void a(Application application, a_2 config) {
        settings = config;
    }

    /** Installs a downloaded app; this stand-in serves no ads, so it has none to install. */
    public static void a(String apkPath) {
    }

    /** Loads a reward video: no fill, answered on the main thread as the SDK answers. */
    public static void a(ToSdkCallback<AdShowEvent> callback) {
        noFill(callback);
    }

    /** Loads an app-download ad: no fill. */
    public static void b(ToSdkCallback<CoinAdItem> callback) {
        noFill(callback);
    }

    /** Loads the points wall: no fill. */
    public static void c(ToSdkCallback<AdRewardSource> callback) {
        noFill(callback);
    }

    /** Registers a download listener; with no ads there are no downloads to report. */
    public static void a(AdDownloadListener listener) {
    }

    public static void b(AdDownloadListener listener) {
    }

    private static void noFill(ToSdkCallback<?> callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onError("no fill"));
    }

    /** Settings builder: a(appKey), b(userId), a(debug), b(test server). */
    public static class a_2 {
        private String appKey;
        private String userId;
        private boolean debug;
        private boolean testServer;

        public a_2 a(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public a_2 b(String userId) {
            this.userId = userId;
            return this;
        }

        public a_2 a(boolean debug) {
            this.debug = debug;
            return this;
        }

        public a_2 b(boolean testServer) {
            this.testServer = testServer;
            return this;
        }
    }
}
