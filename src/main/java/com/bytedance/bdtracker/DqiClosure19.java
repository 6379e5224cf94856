/*
 * Runnable that switches playback from the temporary cache to the fully cached file. It saves the
 * current position, clears the temporary-cache and waiting flags, pauses and stops the progress
 * timer. It then loads the final path and plays again.
 */
package com.bytedance.bdtracker;

import com.sigmob.sdk.base.models.BaseAdUnit;

class DqiClosure19 implements Runnable {
    final VideoAdController controller;
    final BaseAdUnit adUnit;

    DqiClosure19(VideoAdController controller, BaseAdUnit adUnit) {
        this.controller = controller;
        this.adUnit = adUnit;
    }

    @Override
    public void run() {
        try {
            // The saved position is where the prepared listener seeks back to once the new file is
            // ready.
            this.controller.resumePosition = this.controller.getCurrentPosition();
            AdLogger.debug("cache_video_Success() called " + this.controller.resumePosition);
            VideoAdController.playingFromTmpCache = false;
            this.controller.waitingForCache = false;
            // The player is paused and the timer stopped before the source changes, so no progress
            // ticks run against the old file.
            VideoAdController.videoView(this.controller).pause();
            VideoAdController.stopProgressTimer(this.controller);
            VideoAdController.videoView(this.controller).setVideoPath(this.adUnit.getVideoPath());
            this.controller.playVideo();
        } catch (Throwable e) {
            AdLogger.info("cache_video_ready error", e);
        }

    }
}
