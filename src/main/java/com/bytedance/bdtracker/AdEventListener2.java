/*
 * Receives ad lifecycle events that each carry the ad's AdData of type T instead of an ad unit,
 * plus a message and, where relevant, a WindAdError or CloseReason. AdEventForwarder calls it for
 * each AdEventCallback event, and being package-private its implementations must live in this
 * package.
 */
package com.bytedance.bdtracker;

import com.sigmob.windad.WindAdError;

/**
 * 广告事件监听接口，回调中带有广告数据
 * @param <T>
 */
interface AdEventListener2<T extends AdData> {

    /**
     * Notify the caller a certain ad is ready for showing.
     * @param adData
     */
    void onAdReady(T adData);

    void onAdClosed(T adData, CloseReason closeReason, String message);

    void onAdError(T adData, WindAdError adError, String message);

    void onAdShown(T adData, String message);


    void onAdLoadFailed(T adData, WindAdError adError, String message);

    void onAdClicked(T adData, String message);

    void onAdPlayFailed(T adData, WindAdError adError, String message);

    void onAdRewarded(T adData, String message);

    void onAdPreloaded(T adData, String message);

    void onAdPreloadFailed(T adData, String message);

    void onAdStarted(T adData, String message);

    void onAdEnded(T adData, String message);
}
