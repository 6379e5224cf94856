package com.bytedance.bdtracker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * WebView helpers of the in-app web page.
 */
public class WebViewHelper {

    /** Settings of a page WebView: JavaScript and storage on; remote debugging in debug mode. */
    @SuppressLint("SetJavaScriptEnabled")
    public static void a(Context context, WebView webView, boolean debug) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        WebView.setWebContentsDebuggingEnabled(debug);
    }

    /** Whether the address is a page of the app's own web server. */
    public static boolean a(String url) {
        return url != null && url.startsWith(UrlConfig.getUrl(""));
    }

    /**
     * Handles an address the WebView should not load itself: the app's route URIs open their page,
     * other non-web schemes (tel:, weixin: ...) go to the app that handles them. False for web pages.
     */
    public static boolean a(Activity activity, String url) {
        if (TextUtils.isEmpty(url) || url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        if (url.startsWith("app://")) {
            RouteNavigator.navigateByUri(url, activity);
            return true;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /** Runs a "javascript:..." call in the page. */
    public static void a(WebView webView, String js) {
        if (webView != null) {
            webView.loadUrl(js);
        }
    }
}
