/*
 * Runnable that starts playback from the ad's temporary cache file. It clears the waiting flag
 * first so that the stall handling in the info and error listeners can trigger again.
 */
package com.bytedance.bdtracker;

import android.net.Uri;

import com.sigmob.sdk.base.models.BaseAdUnit;

import java.io.File;

class DqiClosure2 implements Runnable {
    final VideoAdController controller;
    final BaseAdUnit adUnit;

    DqiClosure2(VideoAdController controller, BaseAdUnit adUnit) {
        this.controller = controller;
        this.adUnit = adUnit;
    }

    @Override
    public void run() {
        this.controller.waitingForCache = false;
        VideoAdController.videoView(this.controller).setVideoURI(Uri.fromFile(new File(this.adUnit.getVideoTmpPath())));
        this.controller.playVideo();
    }
}
