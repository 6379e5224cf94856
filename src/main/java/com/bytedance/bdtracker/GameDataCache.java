/*
 * Static in-memory cache for SDK game data, tab info, ad config and quit-recommend data. Setters
 * ignore null input, and most of them ignore empty input too. A setter replaces the cached value
 * only when nothing is cached yet or the new value came from the remote source, so local data
 * fills the cache once and remote data always wins. Setters are synchronized; getters read the
 * fields without locking.
 */
package com.bytedance.bdtracker;

import android.text.TextUtils;

import com.cmcm.cmgame.gamedata.bean.CmGameAdConfig;
import com.cmcm.cmgame.gamedata.bean.CmGameClassifyTabsInfo;
import com.cmcm.cmgame.gamedata.bean.CmGameSdkInfo;
import com.cmcm.cmgame.gamedata.bean.CmQuitRecommendInfo;
import com.cmcm.cmgame.gamedata.bean.GameInfo;

import java.util.List;

/**
 * 游戏数据缓存
 */

public class GameDataCache {

    private static CmGameSdkInfo sdkInfo;
    private static CmGameClassifyTabsInfo classifyTabsInfo;

    private static CmGameAdConfig adConfig;

    private static CmQuitRecommendInfo quitRecommendInfo;

    public static synchronized void setSdkInfo(CmGameSdkInfo gameInfo) {
        // Data without games is rejected, so an empty response never replaces or fills the cache.
        if (gameInfo == null || gameInfo.getGameList() == null || gameInfo.getGameList().size() == 0) {
            return;
        }
        //如果没有缓存数据，或者是远程数据，则替换缓存数据
        if (sdkInfo == null || gameInfo.isFromRemote()) {
            sdkInfo = gameInfo;
        }
    }

    public static CmGameSdkInfo getSdkInfo() {
        return sdkInfo;
    }

    public static synchronized void setClassifyTabsInfo(CmGameClassifyTabsInfo classifyTabsInfo) {
        if (classifyTabsInfo == null || classifyTabsInfo.getTabs() == null
                || classifyTabsInfo.getTabs().size() == 0) {
            return;
        }

        // Same rule as setSdkInfo: a cached copy is replaced only by remote tabs.
        if (GameDataCache.classifyTabsInfo == null || classifyTabsInfo.isFromRemote()) {
            GameDataCache.classifyTabsInfo = classifyTabsInfo;
        }
    }

    public static CmGameClassifyTabsInfo getClassifyTabsInfo() {
        return classifyTabsInfo;
    }

    public static synchronized void setAdConfig(CmGameAdConfig config) {
        if (config == null || config.getAdConfig() == null || config.getAdConfig().size() == 0) {
            return;
        }
        //如果没有缓存数据，或者是远程数据，则替换缓存数据
        if (adConfig == null || config.isFromRemote()) {
            adConfig = config;
        }
    }

    public static synchronized void setQuitRecommendInfo(CmQuitRecommendInfo quitRecommendInfo) {
        // Unlike the other setters, this one accepts an empty game list and rejects only null.
        if (quitRecommendInfo == null) {
            return;
        }
        if (GameDataCache.quitRecommendInfo == null || quitRecommendInfo.isFromRemote()) {
            GameDataCache.quitRecommendInfo = quitRecommendInfo;
        }
    }

    /**
     * Returns the cached list when it has entries. Otherwise it stores the default list through
     * the setter and reads the field back. If the setter keeps an existing info whose list is
     * empty, that empty list is what gets returned.
     */
    public static List<CmQuitRecommendInfo.QuitRecommendItemBean> getQuitRecommendList() {
        if (quitRecommendInfo != null
                && quitRecommendInfo.getQuitGameList() != null
                && quitRecommendInfo.getQuitGameList().size() > 0)
            return quitRecommendInfo.getQuitGameList();

        List<CmQuitRecommendInfo.QuitRecommendItemBean> list = QuitRecommendProvider.getDefaultList();
        CmQuitRecommendInfo info = new CmQuitRecommendInfo();
        info.setQuitGameList(list);
        setQuitRecommendInfo(info);
        return quitRecommendInfo.getQuitGameList();
    }

    public static CmGameAdConfig getAdConfig() {
        return adConfig;
    }

    /**
     * Linear scan of the SDK's game list. Returns null when the list is absent or no id matches; a
     * null gameId matches only a game whose id is also null.
     */
    public static GameInfo findGameById(String gameId) {
        if (BqGameSdk.getGameInfoList() != null) {
            for (GameInfo gameInfo : BqGameSdk.getGameInfoList()) {
                if (TextUtils.equals(gameId, gameInfo.getGameId())) {
                    return gameInfo;
                }
            }
        }
        return null;
    }

}
