// Stand-in for the scene-ad SDK's web view (SDK part not in the tree): a WebView that loads a page,
// with the SDK's request headers as "phead" when asked, shows a spinner while it loads and hosts a
// JS bridge object. The page calls the bridge as window.sceneAdSdk.call(method, jsonText); the
// bridge's @JavascriptInterface method of that name gets the JSON object and its result is returned
// as text. The view is the bridge's container when the page has none of its own.
package com.obraren.sceneadsdk.web;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.bytedance.bdtracker.BaseView;
import com.bytedance.bdtracker.SceneAd;
import com.obraren.sceneadsdk.extra_reward.data.AdModuleExcitationBean;

import java.lang.reflect.Method;
import java.util.Collections;

import org.json.JSONObject;

public class SceneSdkWebView extends FrameLayout implements BaseView {
    protected ContentWebView mContentWebView;
    protected SceneSdkBaseWebInterface mWebAppInterface;
    private final ProgressBar loading;

    public SceneSdkWebView(Context context) {
        this(context, null);
    }

    public SceneSdkWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContentWebView = new ContentWebView(context);
        mContentWebView.getSettings().setJavaScriptEnabled(true);
        mContentWebView.getSettings().setDomStorageEnabled(true);
        mContentWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                hideLoadingPage();
            }
        });
        addView(mContentWebView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        loading = new ProgressBar(context);
        loading.setVisibility(GONE);
        addView(loading, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void initWebViewInterface(BaseView container) {
        mWebAppInterface = new SceneSdkBaseWebInterface(getContext(), mContentWebView, container != null ? container : this);
        mContentWebView.setJavascriptInterface(mWebAppInterface);
    }

    public void loadWebUrl(String url, boolean withHead) {
        showLoadingPage();
        if (withHead) {
            mContentWebView.loadUrl(url, Collections.singletonMap("phead", SceneAd.getRequestHeaders().toString()));
        } else {
            mContentWebView.loadUrl(url);
        }
    }

    public void onResume() {
        mContentWebView.onResume();
    }

    public void onPause() {
        mContentWebView.onPause();
    }

    public void destroy() {
        mContentWebView.destroy();
    }

    @Override
    public void showLoadingDialog() {
        showLoadingPage();
    }

    @Override
    public void hideLoadingDialog() {
        hideLoadingPage();
    }

    @Override
    public void showLoadingPage() {
        loading.setVisibility(VISIBLE);
    }

    @Override
    public void hideLoadingPage() {
        loading.setVisibility(GONE);
    }

    /** This stand-in has no pull-down layout; a refresh is a reload. */
    @Override
    public void enablePullToRefresh(boolean enable) {
    }

    @Override
    public void pullToRefresh() {
        reload();
    }

    @Override
    public void onRefreshComplete() {
    }

    @Override
    public void enableReloadWhenLogin(boolean enable) {
    }

    @Override
    public void reload() {
        mContentWebView.reload();
    }

    @Override
    public void enableOnBackPressed(boolean enable) {
    }

    @Override
    public void enableOnResumeOnPause(boolean enable) {
    }

    @Override
    public void showRewardView(AdModuleExcitationBean bean) {
    }

    @Override
    public void showExitRewardView(AdModuleExcitationBean bean) {
    }

    @Override
    public void updateTipStatus(int status) {
    }

    @Override
    public void close() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public Activity getActivity() {
        return getContext() instanceof Activity ? (Activity) getContext() : null;
    }

    @Override
    public ViewGroup getBannerContainer() {
        return null;
    }

    @Override
    public ViewGroup getNativeAdGroup() {
        return null;
    }

    /** The page's WebView; the bridge object is reached from JS as window.sceneAdSdk. */
    public static class ContentWebView extends WebView {
        public ContentWebView(Context context) {
            super(context);
        }

        public void setJavascriptInterface(Object bridge) {
            addJavascriptInterface(new Dispatcher(bridge), "sceneAdSdk");
        }
    }

    private static class Dispatcher {
        private final Object bridge;

        Dispatcher(Object bridge) {
            this.bridge = bridge;
        }

        @JavascriptInterface
        public String call(String method, String params) throws Exception {
            for (Method m : bridge.getClass().getMethods()) {
                if (m.getName().equals(method) && m.isAnnotationPresent(JavascriptInterface.class)) {
                    Object result = m.invoke(bridge, new JSONObject(params == null || params.isEmpty() ? "{}" : params));
                    return result == null ? null : result.toString();
                }
            }
            return null;
        }
    }
}
