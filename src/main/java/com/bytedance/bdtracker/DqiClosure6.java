/*
 * Completion handler for the ad video. Unless it fires during a temporary-cache stall, it finishes
 * the reporter's playback, shows the end card if not yet shown, reports completion and stops the
 * timer. It tracks completion only when no playback error occurred. Finally it releases the
 * player, marks the video completed and notifies the click listener.
 */
package com.bytedance.bdtracker;

import android.media.MediaPlayer;

import com.sigmob.sdk.base.common.VideoEvent;

class DqiClosure6 implements MediaPlayer.OnCompletionListener {
    final VideoAdController controller;

    DqiClosure6(VideoAdController controller) {
        this.controller = controller;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        // A completion while waiting for the full cache is the partial file running out, not the
        // ad ending, so nothing is done.
        if (VideoAdController.playingFromTmpCache && this.controller.waitingForCache) {
            return;
        }

        this.controller.videoState = "none";
        if (!VideoAdController.eventReporter(this.controller).isFinished()) {
            this.controller.finishPlayback();
        }

        if (!VideoAdController.isEndCardShown(this.controller)) {
            this.controller.showEndCard();
        }

        VideoAdController.eventReporter(this.controller).reportComplete(this.controller.completionInfo, this.controller.getCurrentPosition(), this.controller.getDuration(), VideoAdController.adUnit(this.controller));
        VideoAdController.stopProgressTimer(this.controller);
        // After an error DqiClosure7 has already tracked AD_ERROR, so completion is not tracked as
        // well.
        if (!this.controller.playbackError) {
            VideoAdController.videoTracker(this.controller).track(VideoEvent.AD_COMPLETE, this.controller.getCurrentPosition());
        }

        VideoAdController.releasePlayback(this.controller);
        VideoAdController.setVideoCompleted(this.controller, true);
        if (VideoAdController.clickListener(this.controller) != null) {
            VideoAdController.clickListener(this.controller).onPlayComplete(this.controller.getHost(), this.controller.getCurrentPosition(), this.controller.getAdUnit(), VideoAdController.adUnit(this.controller).getAdslot_id());
        }
    }
}
