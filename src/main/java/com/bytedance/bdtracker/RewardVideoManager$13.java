/*
 * Reports a preload failure for the captured placement id to the manager's current listener, if
 * there is one; exceptions from the listener are not caught here.
 */
package com.bytedance.bdtracker;

class RewardVideoManager$13 implements Runnable {
    final RewardVideoManager this$0;
    final String val$placementId;

    RewardVideoManager$13(RewardVideoManager manager, String placementId) {
        this.this$0 = manager;
        this.val$placementId = placementId;
    }

    @Override
    public void run() {
        if(this.this$0.listener != null) {
            this.this$0.listener.onVideoAdPreLoadFail(this.val$placementId);
        }

    }
}
