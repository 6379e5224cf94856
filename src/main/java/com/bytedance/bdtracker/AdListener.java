package com.bytedance.bdtracker;

/**
 * Callbacks of one ad position (PositionAdLoader and the loaders); every method does nothing by
 * default, so a caller overrides only the events it needs.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailed(String message) {
    }

    public void onAdClicked() {
    }

    public void onAdShowed() {
    }

    public void onAdShowFailed() {
    }

    public void onAdClosed() {
    }

    public void onVideoFinish() {
    }

    public void onRewardFinish() {
    }

    /**
     * A cached loader was bound instead of loading the position again.
     */
    public void onCacheHit() {
    }

    public void onAdExtraEvent() {
    }
}
