/*
 * Keeps a short list of played game ids as JSON in preferences, oldest first and newest last, and
 * maps it back to full game entries. recordPlay loads the list, moves the id to the end or appends
 * it, trims the list to three and saves it, then sends a local broadcast. loadLastPlayGames parses
 * the stored JSON. getRecentGames walks the list from its end, so the newest game comes first, and
 * keeps only ids still present in the SDK's game list.
 */
package com.bytedance.bdtracker;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cmcm.cmgame.bean.PlayGameBean;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class LastPlayGames {

    /**
     * 返回最近玩过的游戏
     */
    public static List<GameInfo> getRecentGames() {
        // Returns null, not an empty list, when nothing was played or the game list is empty, so
        // callers must check for null.
        List<PlayGameBean> playGameBeans = loadLastPlayGames();
        if (playGameBeans == null || playGameBeans.isEmpty()) {
            return null;
        }

        List<GameInfo> gameInfos = BqGameSdk.getGameInfoList();
        if (gameInfos == null || gameInfos.isEmpty()) {
            return null;
        }

        int len = playGameBeans.size();
        List<GameInfo> hasPlayGames = new ArrayList<>();

        // 依次筛选出最近玩过且仍在游戏列表中的游戏，时间由近到远排列
        for (int i = len - 1; i >= 0; i--) {

            // A match adds every GameInfo with that id, so duplicate ids in the game list give
            // duplicate entries. A failure on one entry is printed and the remaining entries are
            // still processed.
            try {
                PlayGameBean playGameBean = playGameBeans.get(i);

                for (GameInfo gameInfo : gameInfos) {
                    if (gameInfo == null) {
                        continue;
                    }

                    if (TextUtils.equals(playGameBean.getGameId(), gameInfo.getGameId())) {
                        // 最近玩过且仍在游戏列表中的游戏
                        hasPlayGames.add(gameInfo);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return hasPlayGames;
    }

    /**
     * 返回最近玩过的游戏 ID
     */
    public static List<PlayGameBean> loadLastPlayGames() {
        try {
            // Empty storage and any parse failure both fall through to an empty mutable list,
            // which recordPlay then appends to.
            String listStr = PreferenceHelper.getString("LASTPLAY_GAMELIST", "");
            if (!TextUtils.isEmpty(listStr)) {
                Type type = new TypeToken<List<PlayGameBean>>() {
                }.getType();
                return new Gson().fromJson(listStr, type);
            }
        } catch (Exception e) {
            Log.e("gamesdk_GameData", "fetch last play games error", e);
        }
        return new ArrayList<>();
    }

    /**
     * 记录最近玩过的游戏，时长小于 5 时不记录
     */
    public static void recordPlay(String gameId, int milliseconds) {
        if (gameId == null || milliseconds < 5) {
            return;
        }
        // Example with stored [A, C, B]: playing C gives [A, B, C]. Playing D next gives [A, B, C,
        // D], which is trimmed to [B, C, D].
        List<PlayGameBean> lastPlayGameBeans = loadLastPlayGames();

        if (!lastPlayGameBeans.isEmpty()) {
            // 在最近玩过的游戏中删除该游戏
            int indexFound = -1;
            for (int i = 0; i < lastPlayGameBeans.size(); i++) {
                if (TextUtils.equals(lastPlayGameBeans.get(i).getGameId(), gameId)) {
                    indexFound = i;
                    break;
                }
            }
            if (indexFound != -1) {
                lastPlayGameBeans.remove(indexFound);
            }

            PlayGameBean playGameBean = new PlayGameBean();
            playGameBean.setGameId(gameId);
            playGameBean.setLastPlayTime(System.currentTimeMillis());

            // 添加刚玩过的游戏
            lastPlayGameBeans.add(playGameBean);
        } else {
            // 添加刚玩过的游戏
            PlayGameBean playGameBean = new PlayGameBean();
            playGameBean.setGameId(gameId);
            playGameBean.setLastPlayTime(System.currentTimeMillis());
            lastPlayGameBeans.add(playGameBean);
        }

        // 最多保存 3 个游戏
        if (lastPlayGameBeans.size() > 3) {
            // Only one entry is added per call, so removing the oldest entry once keeps the size
            // at most three.
            lastPlayGameBeans.remove(0);
        }

        if (lastPlayGameBeans.size() > 0) {
            PreferenceHelper.putString("LASTPLAY_GAMELIST", new Gson().toJson(lastPlayGameBeans));

            if (AppContextHolder.getContext() != null) {
                // Sent only after the new list is stored, so any receiver that reads preferences
                // on this action sees the new list. It is skipped when no context is held.
                LocalBroadcastManager.getInstance(AppContextHolder.getContext()).sendBroadcast(new Intent("cmgamesdk_notifychange"));
            }

            for (PlayGameBean playGameBean : lastPlayGameBeans) {
                Log.d("gamesdk_GameData", "gameId: " + playGameBean.getGameId());
            }

        }
    }
}
