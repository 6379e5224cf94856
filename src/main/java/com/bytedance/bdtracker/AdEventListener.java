/*
 * Callback contract for one ad's lifecycle. Loading reports success with a LoadResult, or failure
 * with an error object. Later events report show, click, close, skip, reward and completion, and
 * each names the ad by a string id.
 */
package com.bytedance.bdtracker;

import com.sigmob.sdk.base.models.SigmobError;

/**
 * Each failure callback receives both the error and a string tag, so a single listener can tell
 * which ad failed.
 */
public interface AdEventListener {

    /**
     * 广告请求成功
     */
    void onSuccess(LoadResult result, String hbAd);

    /**
     * 广告请求失败
     */
    void onFailure(SigmobError adError, String advTag);

    /**
     * 广告显示成功
     */
    void onShow(String creativeAdvId);

    /**
     * 广告显示失败
     */
    void onShowError(SigmobError error, String advTag);

    /**
     * 广告点击
     */
    void onClick(String creativeAdvId);

    /**
     * 广告关闭失败
     */
    void onCloseError(SigmobError error, String creativeAdvId);

    /**
     * 广告关闭成功
     */
    void onClose(String creativeAdvId);

    /**
     * 广告跳过
     */
    void onSkip(String creativeAdvId);

    /**
     * 广告奖励
     */
    void onReward(String creativeAdvId);

    /**
     * 广告完成
     */
    void onComplete(String creativeAdvId);
}
