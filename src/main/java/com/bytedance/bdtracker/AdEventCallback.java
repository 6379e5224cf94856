package com.bytedance.bdtracker;

import com.sigmob.windad.WindAdError;

/**
 * Ad event callbacks keyed by ad unit. AdEventForwarder implements this and relays each event to
 * an AdEventListener2 together with its ad data.
 */
public interface AdEventCallback<T extends BaseAdUnit> extends AdEventBase{

    /**
     * Notify the caller a certain ad is ready for showing.
     * @param adUnit
     */
    void onAdReady(T adUnit);

    /**
     * Notify the caller a certain ad is closed.
     * @param adUnit
     * @param closeReason
     * @param message
     */
    void onAdClosed(T adUnit, CloseReason closeReason, String message);

    /**
     * Separate from onAdLoadFailed and onAdPlayFailed; each of the three is relayed to its
     * matching listener method.
     */
    void onAdError(T adUnit, WindAdError adError, String message);

    /**
     * 广告播放成功后的回调。
     * @param adUnit
     * @param message
     */
    void onAdShown(T adUnit, String message);

    void onAdLoadFailed(T adUnit, WindAdError e, String message);

    void onAdClicked(T adUnit, String message);

    void onAdPlayFailed(T adUnit, WindAdError windAdError, String message);

    /**
     * 激励视频奖励发放回调
     * @param adUnit
     * @param message
     */
    void onAdRewarded(T adUnit, String message);

    void onAdPreloaded(T adUnit, String message);

    void onAdPreloadFailed(T adUnit, String message);

    void onAdStarted(T baseAdUnit, String message);

    /**
     * 视频播放完成时回调。
     * @param baseAdUnit
     * @param message
     */
    void onAdEnded(T baseAdUnit, String message);
}
