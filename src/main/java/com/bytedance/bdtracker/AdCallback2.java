/*
 * Callback contract for an ad typed by its AdEvent subtype: load success arrives on a worker
 * thread, then show, click and data-update notifications follow.
 */
package com.bytedance.bdtracker;

import android.app.Activity;

import androidx.annotation.WorkerThread;

public interface AdCallback2<AD extends AdEvent> {

    /**
     * 请求广告成功的回调
     *
     * @param event 广告代理
     */
    @WorkerThread
    void onAdLoaded(AD event);

    /**
     * 广告展示回调
     */
    void onAdShow();

    /**
     * 广告点击回调
     */
    void onAdClick();

    /**
     * 广告数据改变回调(视频广告)
     */
    void onAdDataUpdated(AD adEvent);

    /**
     * 获取当前Activity
     */
    Activity getActivity();
}
