/*
 * Error listener for the ad video. While playing from the temporary cache, an error is treated as
 * a stall that waits for the full file. Otherwise it flags the error, tracks it and reports it
 * with the player's track list and error codes. It then broadcasts a play failure and finishes the
 * host.
 */
package com.bytedance.bdtracker;

import android.media.MediaPlayer;
import android.os.Build;

import com.sigmob.sdk.base.common.VideoEvent;
import com.sigmob.sdk.base.common.tracking.TrackingEvent;
import com.sigmob.sdk.videoAd.BaseVideoView;

import java.util.HashMap;

class DqiClosure7 implements MediaPlayer.OnErrorListener {
    final BaseVideoView videoView;
    final VideoAdController controller;

    DqiClosure7(VideoAdController controller, BaseVideoView videoView) {
        this.controller = controller;
        this.videoView = videoView;
    }

    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        AdLogger.error(String.format("what %d, extra %d", what, extra));
        if (VideoAdController.playingFromTmpCache) {
            // Playing from the temporary cache: wait for the full download instead of failing
            this.controller.showLoading();
            this.controller.waitingForCache = true;
            this.controller.resumePosition = player.getCurrentPosition();
            VideoAdController.stopProgressTimer(this.controller);
            this.videoView.pause();
            // Returning true marks the error as handled, so MediaPlayer does not go on to call the
            // completion listener.
            return true;
        } else {
            // This flag is set first so that DqiClosure6 skips AD_COMPLETE if a completion still
            // follows.
            this.controller.playbackError = true;
            VideoAdController.videoTracker(this.controller).track(VideoEvent.AD_ERROR, this.controller.getCurrentPosition());
            VideoAdController.stopProgressTimer(this.controller);
            VideoAdController.releasePlayback(this.controller);
            String trackDescription = "";

            // Track info needs API 16. Any failure here only leaves the description shorter.
            try {
                int index;
                if (Build.VERSION.SDK_INT >= 16) {
                    MediaPlayer.TrackInfo[] tracks = player.getTrackInfo();
                    int count = tracks.length;

                    for (index = 0; index < count; ++index) {
                        MediaPlayer.TrackInfo track = tracks[index];
                        trackDescription = trackDescription.concat(track.toString());
                    }
                }
            } catch (Throwable ignored) {
            }

            // The message is the concatenated track descriptions followed by the codes, for
            // example "...what 1, extra 5".
            VideoAdController.eventReporter(this.controller).reportError(this.controller.getHost(), trackDescription + String.format("what %d, extra %d", what, extra), VideoAdController.adUnit(this.controller), TrackingEvent.VIDEO.getValue(), String.valueOf(this.controller.getCurrentPosition()));
            HashMap extras = new HashMap();
            extras.put("error", "ad_unit_key Serializable is null");
            this.controller.broadcastWithExtras("com.sigmob.action.rewardedvideo.playFail", extras);
            this.controller.getFinishHandler().finish();
            // Returning false lets MediaPlayer also call the completion listener, where
            // playbackError suppresses the completion track.
            return false;
        }
    }
}
