/*
 * Routes ad lifecycle events to the listener registered for each ad and counts them in persisted
 * statistics. registerAd stores an ad and its callback under the ad's key. Each on* method looks
 * the ad up by key, forwards the event to that callback with the stored ad, logs it, bumps one
 * counter in the AdStats bucket chosen by getStatType, then saves that bucket. Events for ads that
 * were never registered, or were already removed, are dropped with no callback and no count.
 */
package com.bytedance.bdtracker;

import java.util.Map;

/**
 * 广告派发器
 */
public abstract class AdEventDispatcher<Ad extends AdEvent, Callback extends AdEvent.AdItemListener> {

    // 广告的监听列表
    public Map<String, AdPair<Ad, Callback>> adapterMap;

    // 广告事件统计
    public AdStatsManager stats;

    public AdEventDispatcher(Map<String, AdPair<Ad, Callback>> adapterMap) {
        this.adapterMap = adapterMap;
        // Every dispatcher takes the same AdStatsManager holder instance, so counts from all
        // subclasses end up in one manager and are kept apart only by stat type.
        stats = AdStatsManager.InstanceHolder.INSTANCE;
    }

    public void onDownloadFinished(Ad ad, final String apkPath) {

        // Lookup is by key, so the callback receives the registered ad object, which may be a
        // different instance from the ad passed in.
        AdPair<Ad, Callback> adWrapper = findAdWrapper(ad);
        if (adWrapper == null) {
            return;
        }

        adWrapper.callback.onDownloadFinished(adWrapper.ad, apkPath);

        Logger3.log("ToSdk","广告下载完成回调-广告key:" + ad.getKey());

        // 保存事件
        AdStatsManager statsManager = stats;
        int statType = getStatType();
        AdStats adStats = statsManager.getStats(statType);
        // A missing bucket skips the increment, but saveStats is still called for that type.
        if (adStats != null) {
            adStats.downloadFinished++;
        }
        statsManager.saveStats(statType);
    }

    public void onAdShown(Ad ad) {
        AdPair<Ad, Callback> adWrapper = findAdWrapper(ad);
        if (adWrapper == null) {
            return;
        }
        adWrapper.callback.onAdShown(adWrapper.ad);

        Logger3.log("ToSdk","广告展示回调-广告key:" + ad.getKey());

        // 保存事件
        AdStatsManager statsManager = stats;
        int statType = getStatType();
        AdStats adStats = statsManager.getStats(statType);
        if (adStats != null) {
            adStats.shown++;
        }
        statsManager.saveStats(statType);
    }

    public void onAdClicked(Ad ad) {
        AdPair<Ad, Callback> adWrapper = findAdWrapper(ad);
        if (adWrapper == null) {
            return;
        }
        adWrapper.callback.onAdClicked(adWrapper.ad);

        Logger3.log("ToSdk","广告点击回调-广告key:" + ad.getKey());

        // 保存事件
        AdStatsManager statsManager = stats;
        int statType = getStatType();
        AdStats adStats = statsManager.getStats(statType);
        if (adStats != null) {
            adStats.clicked++;
        }
        statsManager.saveStats(statType);
    }

    public void onDownloadStarted(Ad ad) {

        AdPair<Ad, Callback> adWrapper = findAdWrapper(ad);
        if (adWrapper == null) {
            return;
        }
        adWrapper.callback.onDownloadStarted(adWrapper.ad);

        Logger3.log("ToSdk","广告下载开始回调-广告key:" + ad.getKey());

        // 保存事件
        AdStatsManager statsManager = stats;
        int statType = getStatType();
        AdStats adStats = statsManager.getStats(statType);
        if (adStats != null) {
            adStats.downloadStarted++;
        }
        statsManager.saveStats(statType);
    }

    public void onAdInstalled(Ad ad) {

        AdPair<Ad, Callback> adWrapper = findAdWrapper(ad);
        if (adWrapper == null) {
            return;
        }
        adWrapper.callback.onAdInstalled(adWrapper.ad);

        Logger3.log("ToSdk","广告安装完成回调-广告key:" + ad.getKey());

        // 保存事件
        AdStatsManager statsManager = stats;
        int statType = getStatType();
        AdStats adStats = statsManager.getStats(statType);
        if (adStats != null) {
            adStats.installed++;
        }
        statsManager.saveStats(statType);
    }

    public void onAdActivated(Ad ad) {

        AdPair<Ad, Callback> adWrapper = findAdWrapper(ad);
        if (adWrapper == null) {
            return;
        }
        adWrapper.callback.onAdActivated(adWrapper.ad);

        Logger3.log("ToSdk","广告激活回调广告key:" + ad.getKey());

        // 保存事件
        AdStatsManager statsManager = stats;
        int statType = getStatType();
        AdStats adStats = statsManager.getStats(statType);
        if (adStats != null) {
            adStats.activated++;
        }
        statsManager.saveStats(statType);
    }

    /**
     * Selects the AdStats bucket that all six events of this dispatcher increment and save.
     */
    public abstract int getStatType();

    public void removeAd(Ad ad) {
        // Removal is by key, so any ad with the same key unregisters the stored wrapper.
        adapterMap.remove(ad.getKey());
    }

    public void registerAd(AdPair<Ad, Callback> wrapper) {
        Logger3.log("ToSdk","注册广告-广告hashCode:" + wrapper.ad.getKey());
        // A second registration with the same key replaces the earlier wrapper and its callback.
        adapterMap.put(wrapper.ad.getKey(), wrapper);
    }

    /**
     * Linear scan comparing keys, returning null when nothing matches. For a map filled only by
     * registerAd, this gives the same result as adapterMap.get(ad.getKey()).
     */
    public AdPair<Ad, Callback> findAdWrapper(Ad ad) {
        for (String k: adapterMap.keySet()) {
            AdPair<Ad, Callback> value = adapterMap.get(k);
            if (value.ad.getKey().equals(ad.getKey())) {
                return value;
            }

        }
        return null;
    }
}
