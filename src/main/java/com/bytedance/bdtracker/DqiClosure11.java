/*
 * Close-button touch handler. On release it flags the close, reports it with the current duration
 * and tells the click listener the ad closed when the end card is showing. It then finishes the
 * host.
 */
package com.bytedance.bdtracker;

import android.view.MotionEvent;
import android.view.View;

class DqiClosure11 implements View.OnTouchListener {
    final VideoAdController controller;

    DqiClosure11(VideoAdController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == 1) {
            this.controller.closeClicked = true;
            VideoAdController.eventReporter(this.controller).reportClose(this.controller.getHost(), this.controller.getDuration(), VideoAdController.adUnit(this.controller));
            // Visibility 0 is View.VISIBLE, so onAdClose is sent only while the end card is on
            // screen. A close during the video is still reported and still finishes.
            if (VideoAdController.clickListener(this.controller) != null && this.controller.endCardView != null && this.controller.endCardView.getVisibility() == 0) {
                VideoAdController.clickListener(this.controller).onAdClose(this.controller.getHost(), this.controller.getCurrentPosition(), this.controller.getAdUnit());
            }

            this.controller.getFinishHandler().finish();
        }

        return true;
    }
}
