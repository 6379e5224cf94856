/*
 * Prepared callback for the ad video player. Once the media is ready it records the duration,
 * installs the seek, size and info listeners and seeks to the resume point; the seek listener then
 * starts playback. It also reapplies mute, reports a start only for a fresh unpaused play, sets up
 * the tracker and starts the progress timer. The three listener classes reach the controller and
 * video view through this object's fields.
 */
package com.bytedance.bdtracker;

import android.media.MediaPlayer;
import android.os.Build;

import com.sigmob.sdk.base.models.RewardVideoMacroCommon;
import com.sigmob.sdk.base.models.RewardVideoMacroCommon.RewardVideoMarco;
import com.sigmob.sdk.base.views.SoundButtonState;
import com.sigmob.sdk.videoAd.BaseVideoView;

class DqiClosure4 implements MediaPlayer.OnPreparedListener {
    final BaseVideoView videoView;
    final VideoAdController controller;

    DqiClosure4(VideoAdController controller, BaseVideoView videoView) {
        this.controller = controller;
        this.videoView = videoView;
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        // The duration is stored first because the macro video time, the tracker setup and the
        // progress view below all read it.
        this.controller.videoDuration = player.getDuration();
        player.setOnSeekCompleteListener(new DqiClosure4SeekListener(this));
        if (this.controller.resumePosition > 0) {
            AdLogger.info("seek to " + this.controller.resumePosition / 1000);
            // The seek lands half a second before the saved position, so a resume at 12000 ms
            // seeks to 11500 ms.
            player.seekTo(this.controller.resumePosition - 500);
        } else {
            AdLogger.info("seek to 0");
            player.seekTo(0);
        }

        if (Build.VERSION.SDK_INT >= 3) {
            player.setOnVideoSizeChangedListener(new DqiClosure4SizeListener(this));
        }

        String trackDescription = "";

        try {
            if (Build.VERSION.SDK_INT >= 16) {
                MediaPlayer.TrackInfo[] tracks = player.getTrackInfo();
                int count = tracks.length;

                for (int index = 0; index < count; ++index) {
                    MediaPlayer.TrackInfo track = tracks[index];
                    trackDescription = trackDescription.concat(track.toString());
                }
            }
        } catch (Throwable ignored) {
        }

        // Mute is reapplied on every prepare so that a reloaded source keeps the muted state and
        // matching icon.
        if (this.controller.muted) {
            this.controller.soundButton.setState(SoundButtonState.SOUND_MUTE.getValue());
            VideoAdController.videoView(this.controller).setVolume(0.0F);
        }

        // A start is reported only when playback is not paused and playState is 0 or -1. Any other
        // state skips the report.
        if (!this.controller.paused && (this.controller.playState == 0 || this.controller.playState == -1)) {
            RewardVideoMacroCommon macroCommon = VideoAdController.adUnit(this.controller).getMacroCommon();
            if (macroCommon instanceof RewardVideoMacroCommon) {
                RewardVideoMacroCommon common = (RewardVideoMacroCommon) macroCommon;
                common.addMarcoKey(RewardVideoMarco._COMPLETED_, "0");
                // The video time is given in whole seconds, so a 15500 ms duration gives 15.
                common.addMarcoKey(RewardVideoMarco._VIDEOTIME_, String.valueOf(this.controller.videoDuration / 1000));
            }

            VideoAdController.eventReporter(this.controller).reportStart(this.controller.getHost(), this.controller.getCurrentPosition(), this.controller.getAdUnit());
        }

        VideoAdController.videoTracker(this.controller).setup(this.controller.getContext(), this.controller.videoDuration);
        this.controller.startProgressTimer();
        if (this.controller.showProgress) {
            // The progress view starts at position 0 of the full duration.
            this.controller.progressView.update(this.controller.videoDuration, 0);
        }

        player.setOnInfoListener(new DqiClosure4InfoListener(this));
    }
}
