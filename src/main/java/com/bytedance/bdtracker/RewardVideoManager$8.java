/*
 * Reports a successful preload for the captured placement id to the manager's current listener; a
 * Throwable from the listener is caught and its message is logged instead of escaping run().
 */
package com.bytedance.bdtracker;

class RewardVideoManager$8 implements Runnable {
    final RewardVideoManager this$0;
    final String val$placementId;

    RewardVideoManager$8(RewardVideoManager manager, String placementId) {
        this.this$0 = manager;
        this.val$placementId = placementId;
    }

    @Override
    public void run() {
        try {
            if(this.this$0.listener != null) {
                this.this$0.listener.onVideoAdPreLoadSuccess(this.val$placementId);
            }
        } catch (Throwable t) {
            Logger2.error(t.getMessage());
        }

    }
}
