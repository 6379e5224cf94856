/*
 * Web view client for the end card. It keeps the controller's endCardLoadState in step with the
 * page: "error" on a main-frame or legacy error, and "done" on finish unless the state is already
 * "error". It also intercepts every navigation. Before the end card is visible it simply loads the
 * URL; after that it routes custom-scheme links to the click handler and turns a pending end-card
 * tap into one tracked click.
 */
package com.bytedance.bdtracker;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sigmob.sdk.base.common.ClickType;
import com.sigmob.sdk.base.common.CreativeType;
import com.sigmob.sdk.base.common.tracking.TrackingEvent;
import com.sigmob.sdk.videoAd.AdClickHandler;

class DqiClosure16 extends WebViewClient {
    final AdClickHandler clickHandler;
    final VideoAdController controller;

    DqiClosure16(VideoAdController controller, AdClickHandler clickHandler) {
        this.controller = controller;
        this.clickHandler = clickHandler;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        AdLogger.debug("onPageFinished: ");
        // Marked done unless an error was reported during the load.
        if (!"error".equals(this.controller.endCardLoadState)) {
            this.controller.endCardLoadState = "done";
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        AdLogger.debug("onPageStarted: ");
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // The older error callback has no request to inspect, so any error it reports marks the
        // load as failed.
        this.controller.endCardLoadState = "error";
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Only the page itself counts; a failed image or script inside it leaves the state alone.
        if (request.isForMainFrame()) {
            this.controller.endCardLoadState = "error";
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        try {
            AdLogger.debug("load url " + url);
            Context context = view.getContext();
            Uri uri = Uri.parse(url);
            // Visibility 0 is View.VISIBLE. While the end card is hidden, links are followed in
            // place with no click handling.
            if (this.controller.endCardView.getVisibility() != 0) {
                view.loadUrl(url);
                return true;
            }
            // Materials with a non-button click type, a landing page and a creative that is not
            // the end-card-URL type take this branch. Whichever way the nested test goes, nothing
            // is loaded and true is returned, so the navigation is dropped.
            if (VideoAdController.adUnit(this.controller).getMaterial().click_type != ClickType.Button.getValue() && !TextUtils.isEmpty(VideoAdController.adUnit(this.controller).getMaterial().landing_page) && VideoAdController.adUnit(this.controller).getMaterial().creative_type != CreativeType.CreativeTypeVideo_EndCardURL.getValue()) {
                if (VideoAdController.adUnit(this.controller).getMaterial().click_type == ClickType.FullScreen.getValue() && TextUtils.isEmpty(VideoAdController.adUnit(this.controller).getMaterial().landing_page)) {
                    return true;
                }
            } else if (!TextUtils.isEmpty(uri.getScheme()) && !uri.getScheme().equals("http") && !uri.getScheme().equals("https")) {
                // A sigmobAd download link with a landing page is passed on with its own URL. Any
                // other custom scheme uses the handler's click URL, which is set from this link
                // only if none was set yet.
                if (uri.getScheme().equalsIgnoreCase("sigmobAd") && uri.getHost().equalsIgnoreCase("download") && !TextUtils.isEmpty(VideoAdController.adUnit(this.controller).getMaterial().landing_page)) {
                    this.clickHandler.handleClick(context, url, false, this.controller.getAdUnit(), this.controller.clickCoordinates);
                } else {
                    if (TextUtils.isEmpty(this.clickHandler.getClickUrl())) {
                        this.clickHandler.setClickUrl(url);
                    }

                    this.clickHandler.handleClick(context, null, false, this.controller.getAdUnit(), this.controller.clickCoordinates);
                }
            } else {
                // A pending tap from the end-card gesture listener becomes exactly one tracked
                // click. Clearing the flag keeps later redirects from counting again.
                if (this.controller.pendingEndCardClick) {
                    this.clickHandler.markClicked(VideoAdController.adUnit(this.controller));
                    this.clickHandler.trackEvent(TrackingEvent.CLICK.getValue(), TrackingEvent.ENDCARD.getValue(), VideoAdController.adUnit(this.controller), VideoAdController.adUnit(this.controller).getAdslot_id(), "0", url, this.controller.clickCoordinates);
                    this.controller.onAdClicked();
                    this.controller.pendingEndCardClick = false;
                }

                view.loadUrl(url);
            }
        } catch (Throwable e) {
            this.controller.onWebViewError();
            AdLogger.error("webview");
        }

        // The result is always true, so the WebView never loads a URL by itself; every load goes
        // through the explicit loadUrl calls above.
        return true;
    }
}
