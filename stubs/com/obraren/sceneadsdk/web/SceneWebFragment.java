// Stand-in for the scene-ad SDK's web page fragment (SDK part not in the tree): shows one url through
// the SDK's web view, with the "phead" header and the SDK's bridge.
package com.obraren.sceneadsdk.web;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class SceneWebFragment extends Fragment {
    private String url;
    private SceneSdkWebView webView;

    public static SceneWebFragment a() {
        return new SceneWebFragment();
    }

    /** Sets the page's url; a page that is already shown loads it at once. */
    public void c(String url) {
        this.url = url;
        if (webView != null && !TextUtils.isEmpty(url)) {
            webView.loadWebUrl(url, true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new SceneSdkWebView(inflater.getContext());
        webView.initWebViewInterface(null);
        if (!TextUtils.isEmpty(url)) {
            webView.loadWebUrl(url, true);
        }
        return webView;
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    public void onPause() {
        webView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        webView.destroy();
        webView = null;
        super.onDestroyView();
    }
}
