// Stand-in for the ToSdk ("TongWan") ad SDK (not served): init keeps the settings; no ads are
// served. Member names are the SDK's short ones.
package com.to.tosdk;

import android.app.Application;

public final class ToSdk {
    private static a_2 settings;

    /** Init with the settings built below. */
    public static void a(Application application, a_2 config) {
        settings = config;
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
