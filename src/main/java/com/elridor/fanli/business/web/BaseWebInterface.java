package com.elridor.fanli.business.web;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.annotation.Keep;

import com.bytedance.bdtracker.JsHost;
import com.bytedance.bdtracker.RouteNavigator;
import com.bytedance.bdtracker.ThreadUtil;
import com.bytedance.bdtracker.RequestHeaderHelper;
import com.elridor.fanli.business.download.apk.XmailiDownloadApkService;

/**
 * JS bridge of the in-app web page, installed as window.Platform. The page calls it from the
 * WebView's bridge thread; everything that touches the page's host runs on the main thread.
 */
@Keep
public class BaseWebInterface {
    private final Context context;
    private final WebView webView;
    private final JsHost host;

    public BaseWebInterface(Context context, WebView webView, JsHost host) {
        this.context = context.getApplicationContext();
        this.webView = webView;
        this.host = host;
    }

    /** The common request header (product, device, version, channel, token) as JSON text. */
    @JavascriptInterface
    public String getPhead() {
        return RequestHeaderHelper.a(context).toString();
    }

    /** The action-bar menu as JSON: {"type":0|1,"buttons":[{"title","action","redPoint"}]}. */
    @JavascriptInterface
    public void setActionButtons(final String json) {
        ThreadUtil.runOnUiThread(() -> host.sendMessage(json));
    }

    @JavascriptInterface
    public void enablePullToRefresh(final boolean enabled) {
        ThreadUtil.runOnUiThread(() -> host.setRefreshable(enabled));
    }

    @JavascriptInterface
    public void enableReloadWhenLogin(final boolean enabled) {
        ThreadUtil.runOnUiThread(() -> host.setReloadOnLogin(enabled));
    }

    @JavascriptInterface
    public void enableOnResumeOnPause(final boolean enabled) {
        ThreadUtil.runOnUiThread(() -> host.setLifecycleEnabled(enabled));
    }

    @JavascriptInterface
    public void enableOnBackPressed(final boolean enabled) {
        ThreadUtil.runOnUiThread(() -> host.setBackEnabled(enabled));
    }

    @JavascriptInterface
    public String getTitle() {
        return host.onLoginSuccess();
    }

    @JavascriptInterface
    public void reload() {
        ThreadUtil.runOnUiThread(host::reload);
    }

    @JavascriptInterface
    public void close() {
        ThreadUtil.runOnUiThread(host::finishPage);
    }

    /** Opens an app page by its route URI, e.g. "app://app.example/account/login". */
    @JavascriptInterface
    public void launch(final String uri) {
        ThreadUtil.runOnUiThread(() -> RouteNavigator.navigateByUri(uri, host.getActivity()));
    }

    /** Opens the login page when no user is logged in; the page reloads after login if it asked to. */
    @JavascriptInterface
    public void login() {
        ThreadUtil.runOnUiThread(() -> RouteNavigator.navigateToLogin(webView.getUrl(), host.getActivity()));
    }

    /** Downloads the page's APK with the app's APK download service, which then asks to install it. */
    @JavascriptInterface
    public void downloadFile(String name, String url) {
        context.startService(new Intent(context, XmailiDownloadApkService.class).setAction(XmailiDownloadApkService.ACTION_START)
                .putExtra("url", url).putExtra("apk_name", name.replaceAll("\\.apk$", "")));
    }
}
