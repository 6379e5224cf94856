/*
 * Runnable that has the controller send the interstitial click broadcast when it runs.
 */
package com.bytedance.bdtracker;

class DqiClosure17 implements Runnable {
    final VideoAdController controller;

    DqiClosure17(VideoAdController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        this.controller.broadcast("com.sigmob.action.interstitial.click");
    }
}
