/*
 * Process-wide holder of one loading-card ad. Preloading and showing both depend on a remote
 * switch and a configured ad id. The card ad object is created on first use, by either preload or
 * show, and reused afterwards.
 */
package com.bytedance.bdtracker;

import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

public class CardAdManager {
    /**
     * volatile, so the double-checked locking in getInstance cannot publish a partly built
     * instance.
     */
    private static volatile CardAdManager instance;
    private BannerNativeAd cardAd;

    public static CardAdManager getInstance() {
        if (instance == null) {
            synchronized (CardAdManager.class) {
                if (instance == null) {
                    instance = new CardAdManager();
                }
            }
        }
        return instance;
    }

    private CardAdManager() {
    }

    /**
     * 发起预加载
     */
    public void preloadCardAd() {
        // The switch defaults to on when no config value exists; when it is off, nothing is
        // created or loaded.
        boolean isSwitchedOn = (boolean) AdTrackReporter.getConfigValue("", "loading_cardad_switch", true);
        if (!isSwitchedOn) {
            Log.i("gamesdk_ttNativeAdM", "loadAd countDownTime: " + isSwitchedOn);
            return;
        }
        String adId = AdConfigHolder.getLoadingCardAdId();
        if (TextUtils.isEmpty(adId)) {
            return;
        }
        if (cardAd == null) {
            cardAd = new BannerNativeAd(adId);
        }
        cardAd.preload();
    }

    /**
     * 展示并发起预加载
     *
     * @return 是否展示成功
     */
    public boolean showCardAd(ViewGroup loadingContainer, String pageKey, String reportKey) {
        boolean isSwitchedOn = (boolean) AdTrackReporter.getConfigValue("", "loading_cardad_switch", true);
        if (!isSwitchedOn) {
            Log.i("gamesdk_ttNativeAdM", "showAd countDownTime: " + isSwitchedOn);
            return false;
        }
        // On the first show no ad is loaded yet. This starts a load that shows on arrival, and it
        // reports success before the ad is actually on screen.
        if (cardAd == null) {
            String adId = AdConfigHolder.getLoadingCardAdId();
            if (TextUtils.isEmpty(adId)) {
                return false;
            }
            cardAd = new BannerNativeAd(adId);
            cardAd.loadAndShow(loadingContainer, pageKey, reportKey);
            return true;
        }
        // With an existing card ad, the result is whether an ad from its queue was bound in this
        // call.
        return cardAd != null && cardAd.showAd(loadingContainer, pageKey, reportKey);
    }

    public void dismissCardAd() {
        if (cardAd != null) {
            cardAd.dismissAd();
        }
    }
}
