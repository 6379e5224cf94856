/*
 * Click gesture listener for the end card. It reports an end-card click and records the down and
 * up positions both as a coordinate string and in the ad's macro table. For some materials it then
 * opens the landing page at once through the click handler. Otherwise it marks a pending end-card
 * click, which DqiClosure16 turns into a tracked click on a later navigation.
 */
package com.bytedance.bdtracker;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.sigmob.sdk.base.common.ClickType;
import com.sigmob.sdk.base.common.CreativeType;
import com.sigmob.sdk.base.models.RewardVideoMacroCommon;
import com.sigmob.sdk.base.models.RewardVideoMacroCommon.RewardVideoMarco;
import com.sigmob.sdk.videoAd.AdClickHandler;

class DqiClosure14 implements ClickGestureListener {
    final AdClickHandler clickHandler;
    final VideoAdController controller;
    final Context context;

    DqiClosure14(VideoAdController controller, AdClickHandler clickHandler, Context context) {
        this.controller = controller;
        this.clickHandler = clickHandler;
        this.context = context;
    }

    @Override
    public void onClick(MotionEvent down, MotionEvent up) {
        this.controller.reportClick(up, "endcard_click");
        VideoAdController target;
        Object[] coordinates;
        // When down is null only the release is known, so the up position fills both halves: a tap
        // at (50,80) yields "50,80,50,80".
        if (down == null) {
            target = this.controller;
            coordinates = new Object[]{(int) up.getX(), (int) up.getY(), (int) up.getX(), (int) up.getY()};
        } else {
            target = this.controller;
            coordinates = new Object[]{(int) down.getX(), (int) down.getY(), (int) up.getX(), (int) up.getY()};
        }

        // The Object[] is passed as the format varargs, giving "downX,downY,upX,upY" for the click
        // handling below.
        target.clickCoordinates = String.format("%d,%d,%d,%d", coordinates);
        RewardVideoMacroCommon macroCommon = VideoAdController.adUnit(this.controller).getMacroCommon();
        if (macroCommon instanceof RewardVideoMacroCommon) {
            RewardVideoMacroCommon common = (RewardVideoMacroCommon) macroCommon;
            // Without a down event the up event stands for the press position
            MotionEvent start = down != null ? down : up;
            common.addMarcoKey(RewardVideoMarco._DOWNX_, String.valueOf((int) start.getX()));
            common.addMarcoKey(RewardVideoMarco._DOWNY_, String.valueOf((int) start.getY()));
            common.addMarcoKey(RewardVideoMarco._UPX_, String.valueOf((int) up.getX()));
            common.addMarcoKey(RewardVideoMarco._UPY_, String.valueOf((int) up.getY()));
        }

        // The landing page opens immediately only for the full-screen click type with a non-empty
        // landing page and a creative that is not the end-card-URL video type.
        if (VideoAdController.adUnit(this.controller).getMaterial().click_type == ClickType.FullScreen.getValue() && !TextUtils.isEmpty(VideoAdController.adUnit(this.controller).getMaterial().landing_page) && VideoAdController.adUnit(this.controller).getMaterial().creative_type != CreativeType.CreativeTypeVideo_EndCardURL.getValue()) {
            this.clickHandler.handleClick(this.context, null, false, this.controller.getAdUnit(), this.controller.clickCoordinates);
        } else {
            // Otherwise the click waits. DqiClosure16 tracks it and calls onAdClicked on the next
            // http, https or schemeless navigation it loads, then clears this flag.
            this.controller.pendingEndCardClick = true;
        }

    }
}
