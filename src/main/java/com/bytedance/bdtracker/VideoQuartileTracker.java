/*
 * Runs periodic playback checks for a video ad. The constructor passes a list of five fractional
 * tracking points to the tracker object. Each checkProgress call, an override from HandlerTask,
 * refreshes the controller's countdown, progress, skip and close state, then walks the items the
 * tracker returns for the current values. Items for the quarter, half and three-quarter points go
 * to both EventTracker and AdEventReporter, the complete point goes only to EventTracker, and any
 * other name goes to the controller's handleTrackingEvent. The controller and tracker are fixed at
 * construction and shared by every call.
 */
package com.bytedance.bdtracker;

import android.os.Handler;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class VideoQuartileTracker extends HandlerTask {
    @NonNull
    private final VideoAdController adController;
    @NonNull
    private final com.sigmob.sdk.videoAd.c quartileTracker;

    public VideoQuartileTracker(@NonNull VideoAdController adController, @NonNull com.sigmob.sdk.videoAd.c quartileTrackerParam, @NonNull Handler handler) {
        super(handler);

        Preconditions.checkNotNull(adController);
        Preconditions.checkNotNull(quartileTrackerParam);
        this.adController = adController;
        this.quartileTracker = quartileTrackerParam;

        // Tracking points as fractions of the video length
        List<com.sigmob.sdk.videoAd.k> trackingInfos = new ArrayList<>();
        // The start point at 0.0 has no branch of its own in checkProgress, so when it is returned
        // it falls through to handleTrackingEvent.
        trackingInfos.add(new com.sigmob.sdk.videoAd.k(com.sigmob.sdk.videoAd.b_2.QUARTILE_EVENT, com.sigmob.sdk.base.common.a_2.AD_START.name(), 0.0F));
        trackingInfos.add(new com.sigmob.sdk.videoAd.k(com.sigmob.sdk.videoAd.b_2.QUARTILE_EVENT, com.sigmob.sdk.base.common.a_2.AD_PLAY_QUARTER.name(), 0.25F));
        trackingInfos.add(new com.sigmob.sdk.videoAd.k(com.sigmob.sdk.videoAd.b_2.QUARTILE_EVENT, com.sigmob.sdk.base.common.a_2.AD_PLAY_TWO_QUARTERS.name(), 0.5F));
        trackingInfos.add(new com.sigmob.sdk.videoAd.k(com.sigmob.sdk.videoAd.b_2.QUARTILE_EVENT, com.sigmob.sdk.base.common.a_2.AD_PLAY_THREE_QUARTERS.name(), 0.75F));
        // The complete point sits at 0.85 rather than 1.0, and checkProgress reports it with the
        // matching label "0.85".
        trackingInfos.add(new com.sigmob.sdk.videoAd.k(com.sigmob.sdk.videoAd.b_2.QUARTILE_EVENT, com.sigmob.sdk.base.common.a_2.AD_PLAY_COMPLETE.name(), 0.85F));
        this.quartileTracker.a(trackingInfos);
    }

    /**
     * Sends one PLAY event for this ad unit and request id, with the fraction label as
     * sub_category, the given integer as vtime and a fixed platform value; for example,
     * trackProgress(30000, "0.50") puts "30000" under vtime.
     */
    private void trackProgress(int percentage, String percentageStr) {
        EventTracker eventTracker = EventTracker.getInstance();
        Map<String, String> trackData = new HashMap<>();
        trackData.put("sub_category", percentageStr);
        trackData.put("vtime", String.valueOf(percentage));
        trackData.put("platform", "sigmob");
        eventTracker.trackEvent(adController.getAdUnit(), com.sigmob.sdk.base.common.b.c.SIGMOB_TRACKING, com.sigmob.sdk.base.common.b_2.REWARDED_VIDEO, adController.getRequestId(), com.sigmob.sdk.base.common.b.b_2.PLAY.a(), trackData);
    }

    @Override
    public void checkProgress() {
        // Both values are read once before the checks, so every item handled in this pass sees the
        // same pair.
        int newProgress = adController.getVideoDuration();
        int lastVideoProgress = adController.getCurrentPosition();
        // A value of zero or below skips every step below, including the UI updates.
        if (newProgress > 0) {
            if (adController.needsCountdownUpdate()) {
                adController.updateCountdown();
            }

            adController.updateProgress();
            if (adController.shouldShowSkip()) {
                adController.showSkip();
            }

            if (adController.shouldShowClose()) {
                adController.showClose();
            }

            // The tracker gets lastVideoProgress, then newProgress, and each returned item is
            // dispatched by comparing its b() string with the enum names registered in the
            // constructor.
            for (com.sigmob.sdk.videoAd.a_2 trackingInfo : quartileTracker.a(lastVideoProgress, newProgress)) {
                // Unlike the three quarter points, the complete point makes no AdEventReporter
                // call.
                if (trackingInfo.b().equals(com.sigmob.sdk.base.common.a_2.AD_PLAY_COMPLETE.name())) {
                    trackProgress(newProgress, "0.85");
                } else if (trackingInfo.b().equals(com.sigmob.sdk.base.common.a_2.AD_PLAY_QUARTER.name())) {
                    trackProgress(newProgress, "0.25");
                    AdEventReporter.reportEvent(adController.getAdUnit(), com.sigmob.sdk.base.common.a_2.AD_PLAY_QUARTER);
                } else if (trackingInfo.b().equals(com.sigmob.sdk.base.common.a_2.AD_PLAY_TWO_QUARTERS.name())) {
                    trackProgress(newProgress, "0.50");
                    AdEventReporter.reportEvent(adController.getAdUnit(), com.sigmob.sdk.base.common.a_2.AD_PLAY_TWO_QUARTERS);
                } else if (trackingInfo.b().equals(com.sigmob.sdk.base.common.a_2.AD_PLAY_THREE_QUARTERS.name())) {
                    trackProgress(newProgress, "0.75");
                    AdEventReporter.reportEvent(adController.getAdUnit(), com.sigmob.sdk.base.common.a_2.AD_PLAY_THREE_QUARTERS);
                } else {
                    // Any name not matched above, including AD_START, is handed to the controller.
                    adController.handleTrackingEvent(trackingInfo.b());
                }

                // c() runs on every returned item after its branch, whichever branch was taken.
                trackingInfo.c();
            }
        }
    }
}
