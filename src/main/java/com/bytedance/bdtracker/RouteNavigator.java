/*
 * Opens screens through ARouter from a URI string or a route path, or opens the login route when
 * no token is stored. In debug mode each request is logged before the empty check, so empty and
 * null requests show up too.
 */
package com.bytedance.bdtracker;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;

public class RouteNavigator {
    public static void navigateByUri(String url, Context context) {
        if (DebugFlags.isEnabled()) {
            Log.e("navigation", "action：" + url);
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            ARouter.getInstance().build(Uri.parse(url)).navigation();
        } catch (Exception e) {
            // Only URI navigation catches failures. In debug mode the route and the error message
            // are shown as a toast, posted to the UI thread.
            e.printStackTrace();
            if (DebugFlags.isEnabled()) {
                ThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils2.showToast(context, url + ":" + e.getMessage());
                    }
                });
            }
        }
    }

    public static void navigateByPath(String path) {
        if (DebugFlags.isEnabled()) {
            Log.e("navigation", "path：" + path);
        }
        if (TextUtils.isEmpty(path)) {
            return;
        }
        ARouter.getInstance().build(path).navigation();
    }

    /**
     * Opens the login route only when there is no token; the target URI is passed along encoded.
     * With a token, nothing happens.
     */
    public static void navigateToLogin(String uri, Context context) {
        if (context == null) {
            return;
        }
        String token = AccountStore.getToken(context);
        if (TextUtils.isEmpty(token)) {
            // Uri.encode keeps the target intact inside the query, so "a?b=1" becomes "a%3Fb%3D1".
            ARouter.getInstance().build(Uri.parse("app://app.example/account/login?targetUri=" + Uri.encode(uri))).navigation();
            return;
        }
    }
}
