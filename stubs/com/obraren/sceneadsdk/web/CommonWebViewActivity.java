// Stand-in for the scene-ad SDK's web page (SDK not served): loads the "htmlUrl" extra through the
// SDK's web view (with the "phead" header unless "withHead" is false, and the SDK's bridge) and
// shows the "title" extra.
package com.obraren.sceneadsdk.web;

import android.app.Activity;
import android.os.Bundle;

public class CommonWebViewActivity extends Activity {
    private SceneSdkWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new SceneSdkWebView(this);
        webView.initWebViewInterface(null);
        setContentView(webView);
        setTitle(getIntent().getStringExtra("title"));
        String url = getIntent().getStringExtra("htmlUrl");
        if (url != null && !url.isEmpty()) {
            webView.loadWebUrl(url, getIntent().getBooleanExtra("withHead", true));
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.mContentWebView.canGoBack()) {
            webView.mContentWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
