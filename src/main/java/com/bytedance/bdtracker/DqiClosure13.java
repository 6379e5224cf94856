/*
 * Image load callback that puts a successfully loaded logo image onto the creative web view.
 */
package com.bytedance.bdtracker;

import com.sigmob.sdk.videoAd.CreativeWebView;
import com.sigmob.volley.VolleyError;

class DqiClosure13 implements ImageLoadListener {
    final VideoAdController controller;
    final CreativeWebView webView;

    DqiClosure13(VideoAdController controller, CreativeWebView webView) {
        this.controller = controller;
        this.webView = webView;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }

    @Override
    public void onResponse(ImageLoadResult result, boolean isImmediate) {
        this.webView.setlogoImage(result.getImage());
    }
}
