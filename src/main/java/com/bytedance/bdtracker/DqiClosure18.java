/*
 * Runnable that points the controller's video view at the ad's temporary cache file. Any error
 * while setting the URI is logged and swallowed, and playback is not started here.
 */
package com.bytedance.bdtracker;

import android.net.Uri;

import com.sigmob.sdk.base.models.BaseAdUnit;

import java.io.File;

class DqiClosure18 implements Runnable {
    final VideoAdController controller;
    final BaseAdUnit adUnit;

    DqiClosure18(VideoAdController controller, BaseAdUnit adUnit) {
        this.controller = controller;
        this.adUnit = adUnit;
    }

    @Override
    public void run() {
        try {
            VideoAdController.videoView(this.controller).setVideoURI(Uri.fromFile(new File(this.adUnit.getVideoTmpPath())));
        } catch (Throwable e) {
            AdLogger.info("cache_video_ready error", e);
        }

    }
}
