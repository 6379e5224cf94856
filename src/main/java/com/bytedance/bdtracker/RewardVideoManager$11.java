/*
 * Reports the end of playback for the captured placement id to the manager's listener at run time.
 * Any Throwable from the listener is caught and only its message is logged, so it does not escape
 * run().
 */
package com.bytedance.bdtracker;

class RewardVideoManager$11 implements Runnable {
    final RewardVideoManager this$0;
    final String val$placementId;

    RewardVideoManager$11(RewardVideoManager manager, String placementId) {
        this.this$0 = manager;
        this.val$placementId = placementId;
    }

    @Override
    public void run() {
        if(this.this$0.listener != null) {
            try {
                this.this$0.listener.onVideoAdPlayEnd(this.val$placementId);
            } catch (Throwable t) {
                Logger2.error(t.getMessage());
            }
        }

    }
}
