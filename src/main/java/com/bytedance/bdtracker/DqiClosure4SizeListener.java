/*
 * Size listener that copies the player's video width and height into the video view and requests a
 * new layout, so the view resizes to the stream.
 */
package com.bytedance.bdtracker;

import android.media.MediaPlayer;

class DqiClosure4SizeListener implements MediaPlayer.OnVideoSizeChangedListener {
    final DqiClosure4 preparedListener;

    DqiClosure4SizeListener(DqiClosure4 preparedListener) {
        this.preparedListener = preparedListener;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer player, int width, int height) {
        this.preparedListener.videoView.setVideoSize(player.getVideoWidth(), player.getVideoHeight());
        this.preparedListener.videoView.requestLayout();
    }
}
