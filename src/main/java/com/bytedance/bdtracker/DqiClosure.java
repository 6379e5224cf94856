/*
 * Timer task that clears the controller's queued handler work and then forces the skip control
 * visible, but only if a skip controller exists.
 */
package com.bytedance.bdtracker;

class DqiClosure implements Runnable {
    final VideoAdController controller;

    DqiClosure(VideoAdController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        // A null token removes every pending callback and message on this handler, so nothing
        // queued earlier runs after the forced skip.
        this.controller.handler.removeCallbacksAndMessages((Object) null);
        if (VideoAdController.skipController(this.controller) != null) {
            VideoAdController.skipController(this.controller).showSkip();
            AdLogger.info("force show Skip by timer");
        }
    }
}
