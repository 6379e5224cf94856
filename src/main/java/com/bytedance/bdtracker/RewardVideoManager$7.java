/*
 * Reports a click on the captured placement id to the manager's listener as read at run time; does
 * nothing when that listener is null.
 */
package com.bytedance.bdtracker;

class RewardVideoManager$7 implements Runnable {
    final RewardVideoManager this$0;
    final String val$placementId;

    RewardVideoManager$7(RewardVideoManager manager, String placementId) {
        this.this$0 = manager;
        this.val$placementId = placementId;
    }

    @Override
    public void run() {
        if(this.this$0.listener != null) {
            this.this$0.listener.onVideoAdClicked(this.val$placementId);
        }

    }
}
