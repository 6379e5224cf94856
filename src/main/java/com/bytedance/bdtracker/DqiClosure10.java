/*
 * Touch handler for the companion ads widget. On finger release it reports a companion click and
 * fills the ad's macro table with playback progress and touch coordinates. It then stores those
 * coordinates on the controller and passes the landing page to the click listener.
 */
package com.bytedance.bdtracker;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.sigmob.sdk.base.models.RewardVideoMacroCommon;
import com.sigmob.sdk.base.models.RewardVideoMacroCommon.RewardVideoMarco;

class DqiClosure10 implements View.OnTouchListener {
    final VideoAdController controller;
    final Context context;

    DqiClosure10(VideoAdController controller, Context context) {
        this.controller = controller;
        this.context = context;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        AdLogger.debug("mCompanionAdsWidget click" + event.toString());
        // Action 1 is MotionEvent.ACTION_UP, so the click is handled once per gesture, on release.
        if (event.getAction() == 1) {
            this.controller.reportClick(event, "companion_click");
            RewardVideoMacroCommon macroCommon = VideoAdController.adUnit(this.controller).getMacroCommon();
            if (macroCommon instanceof RewardVideoMacroCommon) {
                RewardVideoMacroCommon common = (RewardVideoMacroCommon) macroCommon;
                // Progress is a whole percentage, so 7500 ms into a 30000 ms video gives
                // 7500*100/30000 = 25. The down and up keys both use the release point because
                // only the up event is seen here.
                common.addMarcoKey(RewardVideoMarco._PROGRESS_, String.valueOf(this.controller.getCurrentPosition() * 100 / this.controller.getDuration()));
                common.addMarcoKey(RewardVideoMarco._DOWNX_, String.valueOf((int) event.getX()));
                common.addMarcoKey(RewardVideoMarco._DOWNY_, String.valueOf((int) event.getY()));
                common.addMarcoKey(RewardVideoMarco._UPX_, String.valueOf((int) event.getX()));
                common.addMarcoKey(RewardVideoMarco._UPY_, String.valueOf((int) event.getY()));
            }

            // The format is downX,downY,upX,upY, so a release at (120.7, 340.2) becomes
            // "120,340,120,340". The listener call below reads this field.
            this.controller.clickCoordinates = String.format("%d,%d,%d,%d", (int) event.getX(), (int) event.getY(), (int) event.getX(), (int) event.getY());
            VideoAdController.clickListener(this.controller).onCompanionClick(this.context, this.controller.getAdUnit().getLanding_page(), true, this.controller.getAdUnit(), this.controller.clickCoordinates);
        }

        // Returning true consumes every event, including the down, so the view keeps receiving the
        // rest of the gesture up to the release.
        return true;
    }
}
