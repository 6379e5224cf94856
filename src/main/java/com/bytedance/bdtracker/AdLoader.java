package com.bytedance.bdtracker;

public interface AdLoader {

    /**
     * 插屏广告, 灵活显示
     *
     * @param slotId
     * @param callback
     */
    void loadRewardFeedAd(String slotId, AdLoadCallback<RewardFeedAd> callback);

    /**
     * 开屏广告
     *
     * @param slotId
     * @param callback
     */
    void loadSplashAd(String slotId, AdLoadCallback<SplashAd> callback);

    /**
     * feed流广告, 需要手动绑定, 否则将没有动作
     *
     * @param slotId
     * @param callback
     */
    void loadFeedAd(String slotId, AdLoadCallback<AdMaterial> callback);

    /**
     * 信息流广告
     *
     * @param slotId
     * @param callback
     */
    void loadInfoFlowAd(String slotId, AdLoadCallback<AdMaterial> callback);

}
