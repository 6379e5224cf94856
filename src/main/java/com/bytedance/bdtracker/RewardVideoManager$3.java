/*
 * Delivers a load error, with the captured WindAdError and placement id, to the manager's listener
 * as read at run time; does nothing when that listener is null.
 */
package com.bytedance.bdtracker;

import com.sigmob.windad.WindAdError;

class RewardVideoManager$3 implements Runnable {
    final RewardVideoManager this$0;
    final WindAdError val$error;
    final String val$placementId;

    RewardVideoManager$3(RewardVideoManager manager, WindAdError error, String placementId) {
        this.this$0 = manager;
        this.val$error = error;
        this.val$placementId = placementId;
    }

    @Override
    public void run() {
        if(this.this$0.listener != null) {
            this.this$0.listener.onVideoAdLoadError(this.val$error, this.val$placementId);
        }

    }
}
