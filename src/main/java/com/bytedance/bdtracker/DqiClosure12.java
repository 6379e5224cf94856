/*
 * Sound button touch handler that toggles mute on each release. It tracks the mute or unmute event
 * at the current position, switches the button icon and sets the player volume to 0 or 1.
 */
package com.bytedance.bdtracker;

import android.view.MotionEvent;
import android.view.View;

import com.sigmob.sdk.base.common.VideoEvent;
import com.sigmob.sdk.base.views.SoundButtonState;

class DqiClosure12 implements View.OnTouchListener {
    final VideoAdController controller;

    DqiClosure12(VideoAdController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == 1) {
            // The branch follows the old state: when muted it unmutes, and the flag itself changes
            // only at the end.
            if (this.controller.muted) {
                VideoAdController.videoTracker(this.controller).track(VideoEvent.AD_UNMUTE, this.controller.getCurrentPosition());
                this.controller.soundButton.setState(SoundButtonState.SOUND_ON.getValue());
                VideoAdController.videoView(this.controller).setVolume(1.0F);
            } else {
                VideoAdController.videoTracker(this.controller).track(VideoEvent.AD_MUTE, this.controller.getCurrentPosition());
                this.controller.soundButton.setState(SoundButtonState.SOUND_MUTE.getValue());
                VideoAdController.videoView(this.controller).setVolume(0.0F);
            }

            // The flag is flipped last so that the tracked event, the icon and the volume above
            // all match the branch chosen from the previous value.
            this.controller.muted = !this.controller.muted;
        }

        return true;
    }
}
