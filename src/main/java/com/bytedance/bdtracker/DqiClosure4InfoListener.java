/*
 * Info listener, installed by DqiClosure4, that acts only while playing from the temporary cache.
 * On rendering start it calls start again. On info 804 it shows loading, saves the position, stops
 * the progress timer and pauses, leaving the full-cache task to resume from that position.
 */
package com.bytedance.bdtracker;

import android.media.MediaPlayer;

class DqiClosure4InfoListener implements MediaPlayer.OnInfoListener {
    final DqiClosure4 preparedListener;

    DqiClosure4InfoListener(DqiClosure4 preparedListener) {
        this.preparedListener = preparedListener;
    }

    @Override
    public boolean onInfo(MediaPlayer player, int what, int extra) {
        // Outside temporary-cache playback, or when the player is not playing, the event is
        // ignored but still reported as handled.
        if (VideoAdController.playingFromTmpCache && player.isPlaying()) {
            switch (what) {
                // 3 is MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START.
                case 3:
                    player.start();
                    AdLogger.info("mediaplayer onInfo start");
                    break;
                case 804:
                    // Playback of the partial cache stalled: remember the position and wait for the full file
                    if (!this.preparedListener.controller.waitingForCache) {
                        this.preparedListener.controller.showLoading();
                        this.preparedListener.controller.waitingForCache = true;
                        this.preparedListener.controller.resumePosition = player.getCurrentPosition();
                        VideoAdController.stopProgressTimer(this.preparedListener.controller);
                        this.preparedListener.videoView.pause();
                    }
            }
        }

        return true;
    }
}
