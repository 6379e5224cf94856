/*
 * Lazily holds one FeedAdView per process for the end-of-game feed ad, gated by a remote switch
 * from AdTrackReporter that defaults to on. preloadAd fills the view's ad queue ahead of time.
 * showAd binds a queued ad, or, when no view exists yet, creates one that loads and then shows
 * into the container. dismissAd detaches it. The view is built from AdConfigHolder's code id, so
 * nothing is created while that id is empty.
 */
package com.bytedance.bdtracker;

import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

/**
 * 游戏结束信息流广告管理器
 */
public class FeedAdManager {

    private static volatile FeedAdManager instance;

    private FeedAdView feedAdView;

    public static FeedAdManager getInstance() {
        if (instance == null) {
            synchronized (FeedAdManager.class) {
                if (instance == null) {
                    instance = new FeedAdManager();
                }
            }
        }
        return instance;
    }

    private FeedAdManager() {
    }


    public void preloadAd() {
        boolean switchOn = AdTrackReporter.getValue("", "game_end_feed_ad_switch", true);
        if (!switchOn) {
            Log.i("gamesdk_ttFeedAdM", "loadAd switch is off");
            return;
        }

        String codeId = AdConfigHolder.getCodeId();
        if (TextUtils.isEmpty(codeId)) {
            return;
        }

        if (feedAdView == null) {
            feedAdView = new FeedAdView(codeId);
        }
        feedAdView.preload();
    }

    /**
     * 展示广告
     *
     * @param adContainer 广告要展示到的容器
     * @return 是否已展示广告或已开始加载广告
     */
    public boolean showAd(ViewGroup adContainer, String name, String slotTag) {
        boolean switchOn = AdTrackReporter.getValue("", "game_end_feed_ad_switch", true);
        if (!switchOn) {
            Log.i("gamesdk_ttFeedAdM", "showAd switch is off");
            return false;
        }

        // With no view yet, loading starts and true is returned before any ad has arrived, so the
        // result only says that loading began.
        if (feedAdView == null) {
            String codeId = AdConfigHolder.getCodeId();
            if (TextUtils.isEmpty(codeId)) {
                return false;
            }
            feedAdView = new FeedAdView(codeId);
            feedAdView.loadAndShowAd(adContainer, name, slotTag);
            return true;
        }
        return feedAdView != null && feedAdView.showAd(adContainer, name, slotTag);
    }

    public void dismissAd() {
        if (feedAdView != null) {
            feedAdView.dismissAd();
        }
    }
}
