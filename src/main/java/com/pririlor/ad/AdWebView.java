/*
 * Sets up a bridge-capable WebView for ad pages once, at construction. The background is
 * transparent, JavaScript, DOM storage, databases and multiple windows are on, and zoom and
 * geolocation are off. Type 100 views start with network images blocked.
 * AdWebViewClient.onPageFinished unblocks those images once a page has loaded. A download listener
 * sends only links ending in ".apk" to TuiaUtil for download and install; any other download is
 * ignored.
 */
package com.pririlor.ad;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;

import com.pririlor.ad_base.jsbridgeimpl.BaseJsBridgeWebView;
import com.pririlor.ad_base.util.AdLogUtils;
import com.pririlor.ad_base.util.TuiaUtil;

class AdWebView extends BaseJsBridgeWebView {
    private Context mContext;
    private static final String TAG = "AdWebView";

    protected AdWebView(Context context, int webViewType) {
        super(context, webViewType);
        this.mContext = context;
        initConfig();
    }

    protected void initConfig() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Hardware layers are used from KitKat on; older devices render in software.
            setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // Fully transparent, so whatever is behind the web view in its dialog shows through until
        // the page paints.
        setBackgroundColor(0x00000000);
        WebSettings webSettings = getSettings();
        // support: js
        webSettings.setJavaScriptEnabled(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // support: geolocation
        webSettings.setGeolocationEnabled(false);
        //  support zoom
        webSettings.setSupportZoom(false);
        //  support overview mode
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(true);
        // support multiple windows
        webSettings.setSupportMultipleWindows(true);
        webSettings.supportMultipleWindows();
        // support html standard
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // close image load
        if (getWebViewType() == 100) {
            webSettings.setBlockNetworkImage(true);
            webSettings.setLoadsImagesAutomatically(false);
        } else {
            webSettings.setBlockNetworkImage(false);
            webSettings.setLoadsImagesAutomatically(true);
        }
        webSettings.setAllowFileAccess(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setTextZoom(100);
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        //指定用户手势才能播放媒体
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webSettings.setMediaPlaybackRequiresUserGesture(true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // 当前设备API
        int deviceApi = Build.VERSION.SDK_INT;

        // An initial scale of 1 percent, together with the wide viewport and overview mode, lets
        // the WebView scale the page to fit its width.
        setInitialScale(1);

        // 文件下载功能
        setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            AdLogUtils.vTag(TAG, "URL====>" + url);
            // The match is case-sensitive and checks only the end of the string, so "x.APK" or
            // "x.apk?v=1" is not downloaded.
            if (url.endsWith(".apk")) {
                TuiaUtil.downloadAndInstall(url);
            }
        });
    }

}
