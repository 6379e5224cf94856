/*
 * Android Handler on a given Looper that applies a load timeout for RewardVideoManager; its
 * messages run on that Looper's thread.
 */
package com.bytedance.bdtracker;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sigmob.sdk.base.models.AdStatus;
import com.sigmob.windad.WindAdError;

class RewardVideoManager$1 extends Handler {
    final RewardVideoManager this$0;

    RewardVideoManager$1(RewardVideoManager manager, Looper looper) {
        super(looper);
        this.this$0 = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        if(msg.what == 1000) {
            String placementId = (String)msg.obj;
            // Acts only while the placement is still loading, so a late 1000 message after the
            // load ended does nothing. Otherwise it tracks the timeout, resets the status and
            // isLoading, then reports ERROR_SIGMOB_AD_TIME_OUT.
            if(this.this$0.adStatuses.get(placementId) == AdStatus.AdStatusLoading) {
                Logger2.debug("loadAdTimeoutRunable() called");
                this.this$0.trackError("timeout", placementId, (String)this.this$0.loadIds.get(placementId), WindAdError.ERROR_SIGMOB_AD_TIME_OUT.toString(), null);
                this.this$0.adStatuses.put(placementId, AdStatus.AdStatusNone);
                this.this$0.isLoading = false;
                this.this$0.notifyLoadError(WindAdError.ERROR_SIGMOB_AD_TIME_OUT, placementId);
            }
        }

    }
}
