/*
 * Wraps a platform WebView for the H5 game page. init installs a client that reports page load
 * state and errors to the activity and reporters, exposes two JavaScript bridge objects and
 * applies settings. The other methods forward lifecycle, loading and script calls to the view.
 * destroy nulls the view, after which the null-checked methods and the client's page-finished
 * callback do nothing.
 */
package com.bytedance.bdtracker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.activity.GameJs;
import com.cmcm.cmgame.activity.H5GameActivity;
import com.cmcm.cmgame.activity.RewardVideoJs;

public class WebViewModuleImpl implements WebViewModule {

    private WebView webView;

    public WebViewModuleImpl(WebView webView) {
        this.webView = webView;
    }

    @Override
    public View getView() {
        return webView;
    }

    @Override
    public void init(H5GameActivity pageContext) {
        // A module built around a null view skips all setup, so it has no client and no bridges.
        if (this.webView == null) {
            return;
        }

        webView.setLongClickable(true);
        webView.setScrollbarFadingEnabled(true);
        webView.setScrollBarStyle(0);
        webView.setDrawingCacheEnabled(true);
        // The client is an inner class, so it shares this module's view field and its
        // setVisibility method.
        webView.setWebViewClient(new GameWebViewClient(pageContext));

        // 注入 js 代码
        final RewardVideoJs rewardVideoJs = new RewardVideoJs(pageContext);
        // Each bridge object appears to page scripts as a global named RewardVideo or GameJs. On
        // newer platforms, only methods annotated for JavaScript are reachable.
        webView.addJavascriptInterface(rewardVideoJs.new RewardVideoJsInterface(), "RewardVideo");

        // 注入游戏 js
        final GameJs gameJs = new GameJs(pageContext);
        webView.addJavascriptInterface(gameJs.new GameJsInterface(), "GameJs");

        // WebView settings
        this.configureSettings(webView);
    }

    @Override
    public void reload() {
        if (webView != null) {
            webView.reload();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        if (webView != null) {
            webView.setVisibility(visibility);
        }
    }

    @Override
    public void loadUrl(String url) {
        webView.loadUrl(url);
    }


    public void onResume(){
        try {
            // Calls the view's public onResume or onPause through reflection. Any failure,
            // including a null view, is printed rather than thrown.
            webView.getClass()
                    .getMethod("onResume")
                    .invoke(webView,(Object[])null);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
    public void onPause(){
        try {
            webView.getClass()
                    .getMethod("onPause")
                    .invoke(webView,(Object[])null);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    public void resume() {
        if(webView != null) {
            webView.onResume();
            // resumeTimers is process-wide and restarts JavaScript timers for every WebView, not
            // just this one.
            webView.resumeTimers();
        }
    }

    public void release() { }

    public void destroy() {
        if (webView != null) {
            try {
                ((ViewGroup) webView.getParent()).removeView(webView);
                // The view is detached from its parent first, then loading is stopped and children
                // are removed before destroy, because a WebView should be out of the view
                // hierarchy when destroyed.
                webView.stopLoading();
                webView.removeAllViews();
                webView.destroy();
                webView = null;
                Log.d("gamesdk_WebViewModule", "destroyWebView finish");
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("gamesdk_WebViewModule", "destroyWebView exception: " + e.getMessage());
            }
        }
    }

    @Override
    public void callJs(@NonNull String jsMethod) {
        Log.d("gamesdk_WebViewModule", "androidCallJs jsMethod: " + jsMethod);
        try {
            if (webView == null) {
                return;
            }
            // On KitKat and newer, the string is evaluated as script with no result callback.
            // Older platforms load it as a URL, which runs script only for a javascript: URL.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView.evaluateJavascript(jsMethod, null);
            } else {
                webView.loadUrl(jsMethod);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Enables JavaScript, DOM storage and databases for the game. On API 16 and above, it keeps
     * file-URL pages from reading other files or origins. It allows some mixed content in
     * compatibility mode and uses pinch zoom without on-screen controls.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void configureSettings(WebView web) {
        WebSettings settings = web.getSettings();
        settings.setLoadsImagesAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSaveFormData(true);
        settings.setSupportZoom(true);
        settings.setSupportMultipleWindows(true);
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setDefaultTextEncodingName("UTF-8");

        Context ctx = web.getContext();
        try {
            // 2. Application talks to JavaScript
            settings.setJavaScriptEnabled(true);
            // 3. Set the database permissions
            settings.setDomStorageEnabled(true);
            settings.setDatabaseEnabled(true);
            // Resolves to the app's data directory plus databases/, so a files directory of
            // /data/data/app/files gives /data/data/app/databases/. A null parent lands in the
            // catch, and the settings applied before it stay in place.
            settings.setDatabasePath(ctx.getFilesDir().getParentFile().getPath() + "/databases/");
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        // 1. Set the webviews to be able to access files
        settings.setAllowFileAccess(true); // Allow access to files
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowFileAccessFromFileURLs(false);
        }
        // Content loaded from file URLs does not get access to other origins
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowUniversalAccessFromFileURLs(false);
        }
        // 4. Set the zoom
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            settings.setDisplayZoomControls(false);
        }
        settings.setBuiltInZoomControls(true);

        // 5. Set the priority
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            settings.setSafeBrowsingEnabled(false);
        }

    }

    @Override
    public boolean isLoading() {
        // Always false, since this wrapper keeps no loading flag.
        return false;
    }

    /**
     * Handles page events for one activity. lastUrl and pageTimer persist across loads for the
     * client's whole lifetime.
     */
    class GameWebViewClient extends WebViewClient {
        private H5GameActivity activity;

        /**
         * The game URL as of the last finished page. It is compared with the activity's current
         * game URL so that start and finish are reported only the first time a URL loads, not on
         * reloads.
         */
        private String lastUrl;

        private PageLoadStat pageTimer;

        GameWebViewClient(H5GameActivity activity) {
            this.activity = activity;
            pageTimer = new PageLoadStat();
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.d("gamesdk_WebViewClientN", "onPageStarted");
            super.onPageStarted(view, url, favicon);
            Log.i("gamesdk_WebViewClientN", "onPageStarted is be called url is " + url);

            activity.setLoadSuccess(false);

            // Hides the view through the outer setVisibility while the page loads. INVISIBLE keeps
            // its layout space, and the game view is shown from onPageFinished.
            setVisibility(View.INVISIBLE);
            pageTimer.setStartTime(System.currentTimeMillis());

            if (activity.isReportEnabled()) {
                if (!TextUtils.equals(lastUrl, activity.getGameUrl())) {
                    WebErrorReporter.reportPageStart(activity.getGameName(), url, false);
                }
            }
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError sslError) {
            Log.d("gamesdk_WebViewClientN", "onReceivedSslError");
            // Cancelling aborts the load instead of continuing past the certificate error. The
            // error is still reported.
            handler.cancel();    // 证书错误时不继续加载
            super.onReceivedSslError(webView, handler, sslError);
            WebErrorReporter.reportSslError(webView, sslError, activity.getGameName(), false);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Ignores callbacks that arrive after destroy has nulled the outer view.
            if (webView == null) {
                return;
            }

            String p_sub = "";
            if (activity.getSubPageName() != null) {
                p_sub = activity.getSubPageName();
            }
            if (!TextUtils.equals(lastUrl, activity.getGameUrl())) {
                pageTimer.report(activity.getGameName(), p_sub, "pagefinish", false);
            }

            activity.setPageFinished(true);
            // showGameView runs only while the game view is not yet shown. Later finishes only
            // mark the page as finished.
            if (!activity.isGameViewShown()) {
                activity.showGameView();
            }

            Log.i("gamesdk_WebViewClientN", "onPageFinished is be called url is " + url);
            // Updated last so the comparisons above still see the previous URL.
            lastUrl = activity.getGameUrl();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            Log.d("gamesdk_WebViewClientN", "onReceivedError");

            // The error code and description are read only on API 23 and above, where
            // WebResourceError provides them.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Log.i("gamesdk_WebViewClientN", "onReceivedError request url: " + request.getUrl().toString() + " code: " + error.getErrorCode() + " desc: " + error.getDescription());
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Log.i("gamesdk_WebViewClientN", "onReceivedError request url: " + request.getUrl().toString());
            }

            // Only a lost connection flags a load error and switches the refresh view to the
            // network error text and icon. Other failures, including those for sub-resources, are
            // only reported.
            if (!NetworkUtils.isNetworkConnected(AppContextHolder.getContext())) {
                activity.setLoadError(true);
                activity.getRefreshView().setRefreshText(R.string.cmgame_sdk_net_error_text);
                activity.getRefreshView().setRefreshImage(R.drawable.cmgame_sdk_net_error_icon);
            }

            WebErrorReporter.reportResourceError(request, error, activity.getGameName(), false);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            // Called for responses with an HTTP error status of 400 or above, including
            // sub-resources. These are reported only and do not change page state.
            WebErrorReporter.reportHttpStatus(request, errorResponse, activity.getGameName(), false);
        }
    }

}
