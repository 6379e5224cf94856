/*
 * Reports a successful load for the captured placement id to the manager's listener as it stands
 * when run() executes; skipped if no listener is set.
 */
package com.bytedance.bdtracker;

class RewardVideoManager$12 implements Runnable {
    final RewardVideoManager this$0;
    final String val$placementId;

    RewardVideoManager$12(RewardVideoManager manager, String placementId) {
        this.this$0 = manager;
        this.val$placementId = placementId;
    }

    @Override
    public void run() {
        if(this.this$0.listener != null) {
            this.this$0.listener.onVideoAdLoadSuccess(this.val$placementId);
        }

    }
}
