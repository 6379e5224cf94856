/*
 * Touch handler for the video area. On each release it toggles the companion ads widget when the
 * material allows collapsing and the widget is ready. Every release is also reported as a
 * "useless_video_click".
 */
package com.bytedance.bdtracker;

import android.view.MotionEvent;
import android.view.View;

class DqiClosure8 implements View.OnTouchListener {
    final VideoAdController controller;

    DqiClosure8(VideoAdController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == 1) {
            if (VideoAdController.adUnit(this.controller).getMaterial().enable_collapse_tool_bar && this.controller.companionAdsWidget != null && this.controller.companionAdsWidget.isReady()) {
                // 0 is View.VISIBLE and 4 is View.INVISIBLE, so a hidden widget is shown and a
                // shown one is hidden.
                this.controller.companionAdsWidget.setVisibility(this.controller.companionAdsWidget.isHidden() ? 0 : 4);
            }

            this.controller.reportClick(event, "useless_video_click");
        }

        return true;
    }
}
