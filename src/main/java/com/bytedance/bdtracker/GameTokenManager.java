/*
 * Keeps a game token for the logged-in user in SpStore and refreshes it from a token service.
 * getGameToken returns the stored token at once. When that token is missing or the last refresh
 * was over an hour ago, it also starts requestGameToken in the background, so the caller may get
 * an old or null token while the new one is fetched. Failed fetches retry up to three times
 * through retryRequestToken. A success saves the token and its expire time and resets the retry
 * count.
 */
package com.bytedance.bdtracker;

import android.text.TextUtils;
import android.util.Log;

import com.cmcm.cmgame.bean.GameTokenBean;
import com.cmcm.cmgame.bean.ResponseBean;
import com.cmcm.cmgame.bean.TokenGetBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class GameTokenManager {

    /**
     * In-memory time of the last successful refresh. It starts at 0, so the first getGameToken of
     * each process with a login token always requests a new token.
     */
    private static long lastRefreshTime = 0L;
    /**
     * Retries made since the last success or since the last exhausted retry chain.
     */
    private static int failCount = 0;

    public static String getGameToken() {
        // Without a login token no game token can be requested, so this asks for login and returns
        // null.
        if(TextUtils.isEmpty(LoginManager.getInstance().getToken())) {
            LoginManager.getInstance().requestLogin();
            return null;
        } else {
            String gameToken = SpStore.getString("cmcp", null);
            long expireTime = SpStore.getLong("cmcp-expire-time", 0L);
            long curTimeSecs = System.currentTimeMillis() / 1000L;
            Log.d("gamesdk_token", "getGameToken isLogin: " + LoginManager.getInstance().isLogin() + " gameToken: " + maskToken(gameToken) + " expireTime: " + expireTime + " curTimeSecs: " + curTimeSecs);
            // Refreshing does not block: the value returned is the one read above, before any new
            // token is saved.
            if(TextUtils.isEmpty(gameToken) || isTokenExpired()) {
                requestGameToken();
            }
            return gameToken;
        }
    }

    /**
     * Age is measured from lastRefreshTime, not from the stored expire time. A refresh 61 minutes
     * ago counts as expired, one 59 minutes ago does not.
     */
    private static boolean isTokenExpired() {
        long curTime = System.currentTimeMillis();
        return lastRefreshTime == 0L || curTime - lastRefreshTime > TimeUnit.HOURS.toMillis(1);
    }

    public static void requestGameToken() {
        final String savedGameToken = SpStore.getString("cmcp", "");
        long expireTime = SpStore.getLong("cmcp-expire-time", -1L);
        final long curTimeSecs = System.currentTimeMillis() / 1000L;
        final String loginToken = LoginManager.getInstance().getToken();
        // True when the stored expire time is more than 2592000 seconds beyond now. It and
        // savedGameToken are used only in log lines. A missing expire time reads as -1, which
        // makes it false.
        final boolean isTempGameToken = (expireTime - 2592000L) > curTimeSecs;

        // No request and no retry happen without a login token.
        if (TextUtils.isEmpty(loginToken)) {
            Log.d("gamesdk_token",
                    "requestH5GameToken token is null"  + " and isTempGameToken: " + isTempGameToken  + " savedGameToken: " + maskToken(savedGameToken));
            return;
        }

        TaskRunner.execute2(new TaskRunner.NamedRunnable() {
            @Override
            public String getName() {
                return "initGameAccountInfo";
            }

            @Override
            public void run() {
                TokenGetBean tokenGetBean = new TokenGetBean();
                tokenGetBean.setApp_id(BqGameSdk.getAppInfo().getAppId());
                tokenGetBean.setToken(loginToken);
                // Asks for the cmcp channel only, and the response map is read under the same key.
                List list = new ArrayList();
                list.add("cmcp");
                tokenGetBean.setChannel_id(list);
                String json = JsonUtils.toJson(tokenGetBean);
                String tokenUrl = TokenUrlProvider.getTokenUrl();
                try {
                    Log.d("gamesdk_token", "getTokenUrl: " + tokenUrl);
                    GameTokenBean gameTokenBean = null;
                    String token = HttpUtil.postJson(tokenUrl, null, json);
                    ResponseBean resultData = JsonUtils.fromJson(new TypeToken<ResponseBean>() {
                    }, token);
                    if (resultData != null && resultData.isSuccess()) {
                        Map<String, GameTokenBean> data = resultData.getData();
                        if (data != null) {
                            gameTokenBean = data.get("cmcp");
                        }
                        if (gameTokenBean != null) {
                            String game_token = gameTokenBean.getGame_token();
                            long expire_time = gameTokenBean.getExpire_time();
                            Log.d("gamesdk_token", "saveGameTokenToLocal isTempGameToken: " + isTempGameToken + " game_token: " + maskToken(game_token) + " expire_time: " + expire_time);


                            // A success saves the token, records the refresh time for
                            // isTokenExpired and ends any retry chain.
                            saveGameToken(gameTokenBean);
                            lastRefreshTime = System.currentTimeMillis();
                            failCount = 0;
                        } else {
                            Log.d("gamesdk_token", "initGameAccountInfo fail response: " + token);
                            new ErrorReporter().report(3, 2, "请求到的数据为空");
                            retryRequestToken();
                        }
                    } else {
                        Log.d("gamesdk_token", "initGameAccountInfo fail2 response: " + token);
                        retryRequestToken();
                        new ErrorReporter().report(3, 1, "请求失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("gamesdk_token", "initGameAccountInfo fail3 e: " + e.getMessage());
                    retryRequestToken();
                    new ErrorReporter().report(3, 3, "请求异常");
                }
            }
        });
    }

    // Keeps token values out of the log output.
    private static String maskToken(String token) {
        return TextUtils.isEmpty(token) ? "" : "***";
    }

    /**
     * Up to three retries follow a failure, four attempts in all. After the third failed retry the
     * count resets to 0, so the next failure starts a fresh chain.
     */
    private static void retryRequestToken() {
        if (failCount < 3) {
            failCount ++;
            requestGameToken();
        } else {
            failCount = 0;
        }

    }

    /**
     * Writes the token and expire time under the keys that getGameToken and requestGameToken read;
     * a null bean writes nothing.
     */
    private static void saveGameToken(GameTokenBean gameTokenBean) {
        if (gameTokenBean == null) {
            return;
        }
        String game_token = gameTokenBean.getGame_token();
        long expire_time = gameTokenBean.getExpire_time();

        SpStore.putString("cmcp", game_token);
        SpStore.putLong("cmcp-expire-time", expire_time);
    }

}
