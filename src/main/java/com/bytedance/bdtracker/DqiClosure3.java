/*
 * Runnable whose each run performs one controller timer tick.
 */
package com.bytedance.bdtracker;

class DqiClosure3 implements Runnable {
    final VideoAdController controller;

    DqiClosure3(VideoAdController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        this.controller.onTimerTick();
    }
}
