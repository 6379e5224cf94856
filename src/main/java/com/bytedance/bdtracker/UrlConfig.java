package com.bytedance.bdtracker;

import android.content.Context;

import com.elridor.fanli.application.QuavafenApplication;

/**
 * Base URLs of the app. In debug mode the API and web servers are the ones chosen in
 * ServerEnvironment (the "switch environment" setting); otherwise the production host.
 * Paths are appended as given, so every base ends with "/".
 */
public class UrlConfig {

    public static String getBaseUrl(boolean debug) {
        return debug ? ServerEnvironment.getApiServer(appContext()) : BuildConfig.TOOL_BASE_URL;
    }

    public static String getApiBaseUrl(boolean debug) {
        return getBaseUrl(debug);
    }

    /**
     * Absolute address of a web page path on the current web server.
     */
    public static String getUrl(String path) {
        String base = DebugFlags.isEnabled() ? ServerEnvironment.getWebServer(appContext()) : BuildConfig.TOOL_BASE_URL;
        return base + path;
    }

    public static String getFullUrl(String path) {
        return getUrl(path);
    }

    private static Context appContext() {
        return QuavafenApplication.getAppContext();
    }
}
