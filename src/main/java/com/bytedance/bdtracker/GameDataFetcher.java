/*
 * Fetches game SDK data on TaskRunner background tasks and refreshes both the in-memory
 * GameDataCache and a JSON file in the app cache directory. Game info and classify tabs come from
 * endpoints under the configured base URL. They are stored, and announced with a local broadcast,
 * only when they differ from the cached copy. The ad config and the quit recommendation list come
 * from a per-app or default config path and are stored on every non-empty response. Each task
 * catches and logs its own exceptions, so callers get no result or error back.
 */
package com.bytedance.bdtracker;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cmcm.cmgame.gamedata.bean.CmGameAdConfig;
import com.cmcm.cmgame.gamedata.bean.CmGameClassifyTabsInfo;
import com.cmcm.cmgame.gamedata.bean.CmGameSdkInfo;
import com.cmcm.cmgame.gamedata.bean.CmQuitRecommendInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds only static members; each fetch method schedules its own task and returns at once.
 */
public class GameDataFetcher {
    /**
     * Built once when the class loads, so a base URL set later is not picked up. A value lacking
     * an http: or https: prefix makes fetchGameInfo only log.
     */
    private static final String GAME_INFO_URL = (AppContextHolder.getBaseUrl() + "/xyx_sdk/config/get_game_info");
    /**
     * Built once in the same way as GAME_INFO_URL and checked the same way by fetchClassifyTabs.
     */
    private static final String CLASSIFY_TABS_URL = (AppContextHolder.getBaseUrl() + "/xyx_sdk/config/get_classify_tabs");


    /**
     * Schedules one request per call, and only when the URL starts with http: or https:; otherwise
     * it logs the URL and returns.
     */
    public static void fetchGameInfo() {
        if (!TextUtils.isEmpty(GAME_INFO_URL) && (GAME_INFO_URL.startsWith("http:")
                || GAME_INFO_URL.startsWith("https:"))) {
            TaskRunner.execute2(new TaskRunner.NamedRunnable() {
                @Override
                public void run() {
                    try {
                        // Query parameters: the app id, a fixed ver of 0, and the uid as a decimal
                        // string.
                        Map<String, Object> params = new HashMap<>(3);
                        params.put("app_id", AppContextHolder.getAppId());
                        params.put("ver", 0);
                        params.put("uid", Long.toString(AppContextHolder.getUid()));
                        GameInfoResponse response = HttpUtil.getJson(GameDataFetcher.GAME_INFO_URL, params, GameInfoResponse.class);
                        // A null result from HttpUtil.getJson is logged as a request error and
                        // changes nothing.
                        if (response != null) {
                            if (response.isSuccess()) {
                                CmGameSdkInfo localData = GameDataCache.getSdkInfo();
                                CmGameSdkInfo gameInfo = response.getData();
                                // Changes are detected by comparing the Gson output of the cached
                                // and remote objects. With nothing cached, toJson(null) gives
                                // "null", so any remote data counts as new. Equal output leaves
                                // the cache, the file and listeners untouched.
                                String localJsonData = (new Gson()).toJson(localData);
                                String netJsonData = (new Gson()).toJson(gameInfo);
                                if (!TextUtils.equals(localJsonData, netJsonData)) {
                                    Log.i("gamesdk_GameData", "getGameData success and net data is not equal to local data");
                                    // Marks the data as coming from the server before it replaces
                                    // the cached copy.
                                    gameInfo.setFromRemote(true);
                                    GameDataCache.setSdkInfo(gameInfo);
                                    // A null cache directory skips only the file write; the cache
                                    // update above and the broadcast below still happen.
                                    File dirFile = CacheFileWriter.getCacheDir(AppContextHolder.getContext());
                                    if (dirFile != null) {
                                        CacheFileWriter.writeFile(PathUtils.appendSeparator(dirFile.getPath()) + "cmgamenetinfo.json", (new Gson()).toJson(gameInfo));
                                    }

                                    // Listeners registered for action_game_info_update learn that
                                    // the cache now holds newer data.
                                    LocalBroadcastManager.getInstance(AppContextHolder.getContext()).sendBroadcast(new Intent("action_game_info_update"));
                                } else {
                                    Log.i("gamesdk_GameData", "getGameData success and net data is equal to local data");
                                }
                            } else {
                                // The server answered with a failure; only its ret code is logged
                                // and the cache is left as is.
                                Log.e("gamesdk_GameData", "Request " + GameDataFetcher.GAME_INFO_URL + " error and ret:" + response.getRet().getCode());
                            }
                        } else {
                            Log.e("gamesdk_GameData", "Request " + GameDataFetcher.GAME_INFO_URL + " error");
                        }
                    } catch (Exception e) {
                        Log.e("gamesdk_GameData", "GetGameData error", e);
                    }

                }

                @Override
                public String getName() {
                    return "getGameData";
                }
            });
        } else {
            Log.i("gamesdk_GameData", "getGameData error and url: " + GAME_INFO_URL);
        }

    }

    /**
     * Same flow as fetchGameInfo for the classify tabs, with its own cache slot, cache file and
     * broadcast action.
     */
    public static void fetchClassifyTabs() {
        if (!TextUtils.isEmpty(CLASSIFY_TABS_URL) && (CLASSIFY_TABS_URL.startsWith("http:")
                || CLASSIFY_TABS_URL.startsWith("https:"))) {
            TaskRunner.execute2(new TaskRunner.NamedRunnable() {
                @Override
                public void run() {
                    try {
                        Map<String, Object> params = new HashMap<>(3);
                        params.put("app_id", AppContextHolder.getAppId());
                        params.put("ver", 0);
                        params.put("uid", Long.toString(AppContextHolder.getUid()));
                        // Sends the same three parameters as the game info request.
                        ClassifyTabsResponse response = HttpUtil.getJson(GameDataFetcher.CLASSIFY_TABS_URL, params, ClassifyTabsResponse.class);
                        if (response != null) {
                            if (response.isSuccess()) {
                                // GameMainReport reads this cached object for its config version,
                                // so a change here affects later reports.
                                CmGameClassifyTabsInfo localData = GameDataCache.getClassifyTabsInfo();
                                CmGameClassifyTabsInfo gameInfo = response.getData();
                                String localJsonData = (new Gson()).toJson(localData);
                                String netJsonData = (new Gson()).toJson(gameInfo);
                                if (!TextUtils.equals(localJsonData, netJsonData)) {
                                    Log.i("gamesdk_GameData", "getGameClassifyData success and net data is not equal to local data");
                                    gameInfo.setFromRemote(true);
                                    GameDataCache.setClassifyTabsInfo(gameInfo);
                                    File dirFile = CacheFileWriter.getCacheDir(AppContextHolder.getContext());
                                    if (dirFile != null) {
                                        CacheFileWriter.writeFile(PathUtils.appendSeparator(dirFile.getPath()) + "cmgamenet_classify_info.json", (new Gson()).toJson(gameInfo));
                                    }

                                    LocalBroadcastManager.getInstance(AppContextHolder.getContext()).sendBroadcast(new Intent("action_game_classify_tabs_info_update"));
                                } else {
                                    Log.i("gamesdk_GameData", "getGameClassifyData success and net data is equal to local data");
                                }
                            } else {
                                Log.e("gamesdk_GameData", "Request " + GameDataFetcher.CLASSIFY_TABS_URL + " error and ret:" + response.getRet().getCode());
                            }
                        } else {
                            Log.e("gamesdk_GameData", "Request " + GameDataFetcher.CLASSIFY_TABS_URL + " error");
                        }
                    } catch (Exception e) {
                        Log.e("gamesdk_GameData", "GetGameClassifyData error", e);
                    }

                }

                @Override
                public String getName() {
                    return "getGameClassifyData";
                }
            });
        } else {
            Log.i("gamesdk_GameData", "getGameClassifyData error and url: " + CLASSIFY_TABS_URL);
        }

    }



    /**
     * Picks a shared default config path when isPrivate is true and a path containing appId
     * otherwise. It then fetches that path with an empty POST on a background task.
     */
    public static void fetchGameAdConfig(String appId, boolean isPrivate) {
        final String url;
        if (isPrivate) {
            url = "https://config.example/gamesdk/default/cmgamesdk_ad_config.json";
        } else {
            url = "https://config.example/gamesdk/" + appId + "/cmgamesdk_ad_config.json";
        }

        TaskRunner.execute2(new TaskRunner.NamedRunnable() {
            @Override
            public void run() {
                try {

                    // The raw body is both parsed and written to the cache file as received, not
                    // re-serialized.
                    String response = HttpUtil.postJson(url, (Map)null, (String) null);
                    Log.i("gamesdk_GameData", "getGameAdConfigData got response:" + response.length());
                    // Unlike game info, there is no comparison with the cached copy and no
                    // broadcast: each non-empty response replaces the cached ad config.
                    if (!TextUtils.isEmpty(response)) {
                        // A Gson parse error lands in the catch below, leaving the cache and the
                        // file unchanged.
                        CmGameAdConfig netData = (new Gson()).fromJson(response, CmGameAdConfig.class);
                        netData.setFromRemote(true);
                        GameDataCache.setAdConfig(netData);
                        File dirFile = CacheFileWriter.getCacheDir(AppContextHolder.getContext());
                        if (dirFile != null) {
                            CacheFileWriter.writeFile(PathUtils.appendSeparator(dirFile.getPath()) + "cmgamenet_ad_config.json", response);
                        }
                    }
                } catch (Exception e) {
                    Log.e("gamesdk_GameData", "GetGameAdConfigData error", e);
                }

            }

            @Override
            public String getName() {
                return "getGameAdConfigData";
            }
        });
    }

    /**
     * Same path choice and request as fetchGameAdConfig, for the quit recommendation list.
     */
    public static void fetchQuitRecommendInfo(String appId, boolean isPrivate) {
        final String url;
        if (isPrivate) {
            url = "https://config.example/gamesdk/default/cmgamesdk_quit_recommend_info.json";
        } else {
            url = "https://config.example/gamesdk/" + appId + "/cmgamesdk_quit_recommend_info.json";
        }

        TaskRunner.execute2(new TaskRunner.NamedRunnable() {
            @Override
            public void run() {
                try {

                    String response = HttpUtil.postJson(url, (Map)null, (String) null);
                    Log.i("gamesdk_GameData", "getQuitRecommendInfoData got response:" + response.length());
                    if (!TextUtils.isEmpty(response)) {
                        // The body is a JSON array of QuitRecommendItemBean, and the TypeToken
                        // supplies the generic element type. The list is wrapped in a fresh
                        // CmQuitRecommendInfo because the body holds only the array.
                        List recommendBeanList = (List)(new Gson()).fromJson(response, (new TypeToken<List<CmQuitRecommendInfo.QuitRecommendItemBean>>() {
                        }).getType());
                        CmQuitRecommendInfo netData = new CmQuitRecommendInfo();
                        netData.setFromRemote(true);
                        netData.setQuitGameList(recommendBeanList);

                        GameDataCache.setQuitRecommendInfo(netData);
                        File dirFile = CacheFileWriter.getCacheDir(AppContextHolder.getContext());
                        if (dirFile != null) {
                            CacheFileWriter.writeFile(PathUtils.appendSeparator(dirFile.getPath()) + "cmgamenet_quit_recommend_info.json", response);
                        }
                    }
                } catch (Exception e) {
                    Log.e("gamesdk_GameData", "GetQuitRecommendInfoData error", e);
                }

            }

            @Override
            public String getName() {
                return "getQuitRecommendInfoData";
            }
        });
    }
}
