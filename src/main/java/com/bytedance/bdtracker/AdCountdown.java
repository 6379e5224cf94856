/*
 * Contract for a splash countdown: bind a plan, start ticking, check whether it has finished, then
 * release.
 */
package com.bytedance.bdtracker;

import com.obraren.sceneadsdk.zhike_ad.data.AdPlanDto;

/**
 * 开屏广告倒计时
 */

public interface AdCountdown {
    /**
     * 开始倒计时
     */
    void start();

    boolean isFinished();

    void bind(AdPlanDto adPlan);

    void release();
}
