/*
 * Contract for an interstitial-style ad: the caller registers a listener for the shown, closed and
 * click callbacks, then calls show with a Context.
 */
package com.bytedance.bdtracker;

import android.content.Context;

/**
 * 插屏广告, 灵活组装
 */
public interface RewardFeedAd {

    /**
     * 显示广告
     *
     * @param context
     */
    void show(Context context);

    /**
     * 监听广告的加载状态
     */
    void setListener(RewardFeedAdListener listener);

    interface RewardFeedAdListener {

        void onAdShown();

        void onAdClosed();

        void onClick();
    }
}
