package com.bytedance.bdtracker;

import com.obraren.sceneadsdk.guideClickFullAd.data.AdGuideBean;

/**
 * 广告引导点击数据监听
 *
 */
public interface AdGuideListener {

    /**
     * 场景广告加载成功
     */
    void onGuideLoaded(AdGuideBean adGuideBean);

    /**
     * 场景广告加载失败
     */
    void onGuideFailed(String errorMsg);

}
