/*
 * Reports the start of playback for the captured placement id to whichever listener the manager
 * holds when run() executes; does nothing if none is set.
 */
package com.bytedance.bdtracker;

class RewardVideoManager$10 implements Runnable {
    final RewardVideoManager this$0;
    final String val$placementId;

    RewardVideoManager$10(RewardVideoManager manager, String placementId) {
        this.this$0 = manager;
        this.val$placementId = placementId;
    }

    @Override
    public void run() {
        if(this.this$0.listener != null) {
            this.this$0.listener.onVideoAdPlayStart(this.val$placementId);
        }

    }
}
