/*
 * Delivers a close event, with the captured CloseReason and placement id, to the manager's
 * listener as read at run time; does nothing when that listener is null.
 */
package com.bytedance.bdtracker;

class RewardVideoManager$2 implements Runnable {
    final RewardVideoManager this$0;
    final CloseReason val$closeReason;
    final String val$placementId;

    RewardVideoManager$2(RewardVideoManager manager, CloseReason closeReason, String placementId) {
        this.this$0 = manager;
        this.val$closeReason = closeReason;
        this.val$placementId = placementId;
    }

    @Override
    public void run() {
        if(this.this$0.listener != null) {
            this.this$0.listener.onVideoAdClosed(this.val$closeReason, this.val$placementId);
        }

    }
}
