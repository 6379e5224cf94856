/*
 * Seek-complete listener that starts playback once the seek set up in DqiClosure4 finishes. It
 * does so only if the controller is not paused and the overlay view is absent or not visible (0 is
 * View.VISIBLE). It hides the loading indicator before starting.
 */
package com.bytedance.bdtracker;

import android.media.MediaPlayer;

class DqiClosure4SeekListener implements MediaPlayer.OnSeekCompleteListener {
    final DqiClosure4 preparedListener;

    DqiClosure4SeekListener(DqiClosure4 preparedListener) {
        this.preparedListener = preparedListener;
    }

    @Override
    public void onSeekComplete(MediaPlayer player) {
        if (!this.preparedListener.controller.paused && (VideoAdController.overlayView(this.preparedListener.controller) == null || VideoAdController.overlayView(this.preparedListener.controller).getVisibility() != 0)) {
            this.preparedListener.controller.hideLoading();
            player.start();
            AdLogger.info("mediaplayer omPrepared start");
        }

    }
}
