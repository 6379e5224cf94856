/*
 * View contract for a direct ad: it fills itself from material, shows the remaining seconds,
 * exposes its root view and can be released.
 */
package com.bytedance.bdtracker;

import android.view.View;

import com.obraren.sceneadsdk.zhike_ad.data.MaterialDto;

/**
 * 广告View
 */

public interface AdView {

    void bindMaterial(MaterialDto materialDto);

    /**
     * 更新倒计时
     */
    void updateCountdown(int countdown);

    View getView();

    void release();
}
