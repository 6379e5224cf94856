/*
 * Reaches the optional X5 web engine and its adapter only through reflection, so the app runs even
 * when they are absent. init starts the engine when configured or on older Android. createWebView
 * and createModule build an X5 view and wrap it as a WebViewModule, and clearCookies forwards to
 * the adapter. Each failure is logged or printed and becomes null or false.
 */
package com.bytedance.bdtracker;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.view.View;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class X5Helper {

    public static int x5Mode = 0;

    public static String x5Info = "";

    public static boolean x5Enabled = false;

    public static void init(Application context) {
        // 全面使用X5开关
        boolean allX5Enabled = (Boolean) AdTrackReporter.getConfigValue("", "all_use_x5", false);
        // 安卓5.1（API 22）及以下使用X5
        boolean useX5Enabled = Build.VERSION.SDK_INT <= 22;
        if (allX5Enabled || useX5Enabled) {
            try {
                Class<?> clazz = Class.forName("com.cmgame.x5fit.X5CmGameSdk");
                Method method = clazz.getMethod("initX5Sdk", Application.class);
                method.invoke(null, context);
            } catch (Exception e) {
                AdLogger.log("X5Helper", e.getMessage());
            }
        }
    }

    public static boolean isX5Enabled() {
        return x5Enabled;
    }

    public static View createWebView(Context context) {
        View view;
        Class clazz = null;
        try {
            // Uses the Context constructor. Any failure, such as the class being absent, gives
            // null.
            clazz = Class.forName("com.tencent.smtt.sdk.WebView");
            Constructor constructor = clazz.getConstructor(Context.class);
            Object obj = constructor.newInstance(context);
            view = (View) obj;
            return view;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static WebViewModule createModule(View v) {
        if (null == v) {
            return null;
        }
        try {
            // The class is loaded with the view's own class loader and without initialising it.
            // The constructor must take the view's exact runtime class, and a mismatch or missing
            // class returns null.
            Class<?> toolKitClass = Class.forName("com.cmgame.x5fit.X5WebViewModule", false, v.getClass().getClassLoader());
            Constructor<?> getDex = toolKitClass.getConstructor(v.getClass());
            Object toolKit = getDex.newInstance(v);
            return (WebViewModule) toolKit;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 清理X5的Cookie
     */
    public static boolean clearCookies() {
        // Returns false without touching the adapter unless x5Enabled has been set to true.
        if (!x5Enabled) {
            return false;
        }
        boolean ret = false;
        try {
            Class<?> clazz = Class.forName("com.cmgame.x5fit.X5CmGameSdk");
            Method method = clazz.getMethod("cleanWebViewCookieAnd");
            ret = (Boolean) method.invoke(null);
        } catch (Exception e) {
            AdLogger.log("X5Helper", e.getMessage());
        }
        return ret;
    }
}
