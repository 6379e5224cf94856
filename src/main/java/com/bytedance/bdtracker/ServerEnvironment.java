/*
 * Stores the chosen API and web server base URLs in a private SharedPreferences file and caches
 * each one in a static field. The setters write synchronously with commit and update the cache.
 * The getters return the cached value when it is non-empty; otherwise they read preferences,
 * falling back to a built-in test URL.
 */
package com.bytedance.bdtracker;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class ServerEnvironment {

    public static final String PREFS_NAME = "switch_environment_file";
    public static final String KEY_API_SERVER = "api_server";
    public static final String KEY_WEB_SERVER = "web_server";
    private static String apiServer;
    private static String webServer;

    public static void setApiServer(Context context, String server) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // commit blocks until the value is written, so a restart right after switching still sees
        // the new server.
        prefs.edit().putString(KEY_API_SERVER, server).commit();
        apiServer = server;
    }

    public static void setWebServer(Context context, String server) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().putString(KEY_WEB_SERVER, server).commit();
        webServer = server;
    }


    public static String getApiServer(Context context) {
        if (!TextUtils.isEmpty(apiServer)) {
            return apiServer;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // The default value goes into the cache but is not written to preferences.
        apiServer = prefs.getString(KEY_API_SERVER, "http://test.api-host.example/");
        return apiServer;
    }

    public static String getWebServer(Context context) {
        if (!TextUtils.isEmpty(webServer)) {
            return webServer;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        webServer = prefs.getString(KEY_WEB_SERVER, "http://test.api-host.example/");
        return webServer;
    }
}
