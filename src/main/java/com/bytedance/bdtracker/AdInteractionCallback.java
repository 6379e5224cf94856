package com.bytedance.bdtracker;

/** Ad listener of the pages that pay out once the reward video has been watched to its end. */
public abstract class AdInteractionCallback extends AdListener {
    public void onAdReward() {
    }

    @Override
    public void onRewardFinish() {
        onAdReward();
    }
}
