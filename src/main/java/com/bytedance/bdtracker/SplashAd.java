/*
 * Contract for a splash ad: the host sets a listener and adds the View from getView to its own
 * layout; the listener reports the shown, skipped, finished, timed-out and clicked states.
 */
package com.bytedance.bdtracker;

import android.view.View;

/**
 * 开屏广告
 */
public interface SplashAd {

    /**
     * 监听广告的加载状态
     * @param listener
     */
    void setListener(SplashAdListener listener);

    /**
     * 获取需要添加的view, 若需要变更其他样式在view内修改即可
     * @return
     */
    View getView();

    interface SplashAdListener {

        /**
         * 广告显示
         */
        void onAdShown();

        /**
         * 点击跳过
         */
        void onAdSkipped();

        /**
         * 广告看完了
         */
        void onAdFinished();

        /**
         * 加载超时
         */
        void onAdTimeout();

        /**
         * 广告点击事件
         */
        void onClick();
    }

}
