/*
 * Download listener for the end-card web view. When the page starts a download it marks the ad
 * clicked. If a landing page exists and interaction type is 2, it routes the click through the
 * click handler. Otherwise it downloads the offered URL itself, tracks an end-card click with the
 * stored coordinates and notifies the controller.
 */
package com.bytedance.bdtracker;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.DownloadListener;

import com.sigmob.sdk.base.common.tracking.TrackingEvent;
import com.sigmob.sdk.videoAd.AdClickHandler;
import com.sigmob.sdk.videoAd.CreativeWebView;

class DqiClosure15 implements DownloadListener {
    final CreativeWebView webView;
    final AdClickHandler clickHandler;
    final Context context;
    final VideoAdController controller;

    DqiClosure15(VideoAdController controller, AdClickHandler clickHandler, Context context, CreativeWebView webView) {
        this.controller = controller;
        this.clickHandler = clickHandler;
        this.context = context;
        this.webView = webView;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // Marked before either branch, so both paths count the ad as clicked.
        this.clickHandler.markClicked(VideoAdController.adUnit(this.controller));
        if (!TextUtils.isEmpty(VideoAdController.adUnit(this.controller).getMaterial().landing_page) && VideoAdController.adUnit(this.controller).getMaterial().interaction_type == 2) {
            this.clickHandler.handleClick(this.context, null, false, this.controller.getAdUnit(), this.controller.clickCoordinates);
        } else {
            // This downloads the URL the web view offered, not the landing page.
            AdDownloader.download(this.webView.getContext(), url, VideoAdController.adUnit(this.controller));
            this.clickHandler.trackEvent(TrackingEvent.CLICK.getValue(), TrackingEvent.ENDCARD.getValue(), VideoAdController.adUnit(this.controller), VideoAdController.adUnit(this.controller).getAdslot_id(), "0", url, this.controller.clickCoordinates);
            this.controller.onAdClicked();
        }

        AdLogger.debug("onDownloadStart() called with: url = [" + url + "], userAgent = [" + userAgent + "], contentDisposition = [" + contentDisposition + "], mimetype = [" + mimetype + "], contentLength = [" + contentLength + "]");
    }
}
