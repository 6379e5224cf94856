/*
 * Keeps the SDK user's login state (token, uid and restore payload) in memory and in preferences.
 * That state comes from three endpoints: tourist login, auth login with a restore payload, and a
 * token refresh done at most once per day. Every request posts the same body built from
 * CommonParams and wrapped as {"common": …}, with headers computed from that body. Readers fall
 * back to the cached preferences while no in-memory user is set. A successful login stores the
 * user, writes each cache key, notifies the restore-payload listener and requests a game token;
 * clearLoginInfo resets all of it.
 */
package com.bytedance.bdtracker;

import android.text.TextUtils;
import android.util.Log;

import com.cmcm.cmgame.bean.LoginInfoBean;
import com.cmcm.cmgame.bean.RefreshTokenBean;
import com.cmcm.cmgame.bean.UserInfoBean;
import com.gm.commonlib.gpvm;
import com.google.gson.Gson;

import okhttp3.Headers;
import okhttp3.RequestBody;

public class LoginManager {

    /**
     * Guards userInfo. The getter and setter synchronize on it, and updateLoginInfo holds it
     * across the whole store.
     */
    private final Object lock = new Object();
    private UserInfoBean userInfo;
    /**
     * Restore payload received before SDK init, kept only in memory until autoLogin picks it up.
     */
    private String tmpRestorePayload;

    private LoginManager() {
        // Loads the native library once, when the singleton is first created, before any method
        // here runs.
        System.loadLibrary("native-gamesdk");
    }

    public static LoginManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private UserInfoBean getUserInfo() {
        synchronized (lock) {
            return userInfo;
        }
    }

    private void setUserInfo(UserInfoBean bean) {
        synchronized (lock) {
            userInfo = bean;
        }
    }

    /**
     * 获取token
     */
    public String getToken2() {
        // The in-memory user wins. Without one, the cached token is returned, or an empty string
        // if none was stored.
        UserInfoBean info = getUserInfo();
        if (info != null) {
            return info.getToken();
        } else {
            return PreferenceHelper.getString("key_biz_token_cache", "");
        }
    }

    /**
     * 获取用户id
     */
    public long getUid2() {
        UserInfoBean info = getUserInfo();
        if (info != null) {
            return info.getUid();
        } else {
            return PreferenceHelper.getLong("key_user_id_cache", 0L);
        }
    }

    /**
     * 获取重启PayLoad
     */
    public String getRestorePayload() {
        UserInfoBean info = getUserInfo();
        if (info != null) {
            return info.getRestorePayLoad();
        } else {
            return PreferenceHelper.getString("key_restore_payload_cache", "");
        }
    }

    /**
     * Empty payloads are ignored. Before init, the old session is wiped and the payload is parked
     * for autoLogin. After init, a payload that differs from the cached one wipes the session, is
     * cached and is used for an immediate auth login; an equal payload does nothing.
     */
    public void setRestorePayload(Boolean initedSDk, String restorePayload) {
        if (TextUtils.isEmpty(restorePayload)) {
            return;
        }

        Log.i("gamesdk_Request", "setRestorePayload initedSDk: "
                + initedSDk + " restorePayload: " + restorePayload);
        if (!initedSDk) {
            //如果未初始化的话缓存到临时变量，等待login的时候再登录上去
            SessionCleaner.clean();
            clearLoginInfo();
            tmpRestorePayload = restorePayload;
        } else {
            String savedRestorePayload = PreferenceHelper.getString("key_restore_payload_cache", "");
            Log.i("gamesdk_Request", "setRestorePayload initedSDk: true"
                    + " savedRestorePayLoad: " + savedRestorePayload);
            if (!restorePayload.equals(savedRestorePayload)) {
                SessionCleaner.clean();
                clearLoginInfo();
                saveRestorePayload(restorePayload);
                performAuthLogin();
            }
        }
    }

    /**
     * Logged in means a non-empty token, read from memory or from the cache.
     */
    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(getToken2());
    }

    /**
     * 自动登录
     */
    public void autoLogin() {
        // Nothing happens when a token exists. Otherwise, a cached or parked restore payload
        // selects auth login, and without one a tourist login is made.
        if (!getInstance().isLoggedIn()) {
            if (!TextUtils.isEmpty(resolveRestorePayload())) {
                performAuthLogin();
            } else {
                getInstance().guestLogin();
            }
        }
    }

    private void guestLogin() {
        Log.d("gamesdk_Request", "get tourist account");
        String url = ApiUrls.touristLoginUrl;
        // Only URLs starting with http: or https: are posted; the same check guards the other two
        // requests.
        if (TextUtils.isEmpty(url) || (!url.startsWith("http:") && !url.startsWith("https:"))) {
            Log.i("gamesdk_Request", "guestLogin error and url: " + url);
            return;
        }

        String jsonString = buildCommonJson();
        Headers headers = buildHeaders(jsonString);
        // The JSON body is sent as an octet stream, and the headers are computed from exactly this
        // string.
        RequestBody body = RequestBody.create(HttpUtil.OCTET_STREAM_MEDIA_TYPE, jsonString);

        HttpUtil.postAsyncWithHeaders(url, headers, body, new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                // 解析返回的json
                Gson gson = new Gson();
                LoginInfoBean bean = gson.fromJson(response, LoginInfoBean.class);
                // Ret 0 stores the login. Any other ret value, or a missing common block, reports
                // token error type 1 with a different sub-code for each.
                if (bean.getRespCommon() != null) {
                    int code = bean.getRespCommon().getRet();
                    if (code == 0) {
                        Log.i("gamesdk_Request", "游客登录成功");
                        updateLoginInfo(bean);
                    } else {
                        Log.e("gamesdk_Request", "游客登录失败，ret：" + code);
                        new TokenErrorEvent().report(1, 1,
                                "请求失败");
                    }
                } else {
                    Log.e("gamesdk_Request", "游客登录数据异常");
                    new TokenErrorEvent().report(1, 3,
                            "请求异常");
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.e("gamesdk_Request", "游客登录失败", e);
                new TokenErrorEvent().report(1, 3,
                        "请求异常");
            }
        });
    }

    /**
     * 保存用户数据
     */
    private void updateLoginInfo(LoginInfoBean infoBean) {
        synchronized (lock) {
            UserInfoBean loginInfo = infoBean.getUserInfo();
            // A missing user or an empty token aborts the store and reports an error, leaving the
            // previous state untouched.
            if (loginInfo == null || loginInfo.getToken().isEmpty()) {
                Log.e("gamesdk_Request", "更新用户数据，token为空");
                new TokenErrorEvent().report(1, 2,
                        "请求到的数据为空");
                return;
            }

            Log.i("gamesdk_Request", "updateLoginInfo loginInfo: " + loginInfo.getRestorePayLoad());
            // The cache keys written below are the fallback that getToken2, getUid2 and
            // getRestorePayload read when no user is in memory.
            setUserInfo(loginInfo);
            PreferenceHelper.putString("key_biz_token_cache", loginInfo.getToken());
            PreferenceHelper.putLong("key_user_id_cache", loginInfo.getUid());
            PreferenceHelper.putString("key_restore_payload_cache",
                    loginInfo.getRestorePayLoad());
            PreferenceHelper.putBoolean("key_account_is_login", true);
            RestorePayloadListener listener = AppContextHolder.getRestorePayloadListener();
            if (!TextUtils.isEmpty(loginInfo.getRestorePayLoad()) && listener != null) {
                listener.onRestorePayload(loginInfo.getRestorePayLoad());
            }
            // The game token is requested only after the new login has been stored.
            GameTokenManager.requestGameToken();
        }
    }

    /**
     * 同步游戏token
     */
    public void syncLoginState() {
        GameTokenManager.getGameToken();
    }

    /**
     * 清除登录信息
     */
    public void clearLoginInfo() {
        // Besides the login keys, this also empties "cmcp" and sets its expiry to -1, so those
        // cached values are reset with the login.
        setUserInfo(null);
        PreferenceHelper.putString("key_biz_token_cache", "");
        PreferenceHelper.putLong("key_user_id_cache", 0L);
        PreferenceHelper.putString("key_restore_payload_cache", "");
        PreferenceHelper.putBoolean("key_account_is_login", false);
        PreferenceHelper.putString("cmcp", "");
        PreferenceHelper.putLong("cmcp-expire-time", -1L);
    }

    /**
     * 刷新token
     */
    public void refreshToken() {
        if (!isLoggedIn()) {
            Log.i("gamesdk_Request", "未登录，不需要刷新token");
            return;
        }

        // Skips the request when the stored timestamp falls on the same day, as judged by
        // AdTrackReporter.isSameDay. The timestamp is written only after a successful refresh, so
        // a failed refresh is retried on the next call.
        long lastTime = PreferenceHelper.getLong("key_last_refresh_token", 0L);
        if (lastTime > 0 && AdTrackReporter.isSameDay(lastTime)) {
            Log.i("gamesdk_Request", "今天刷新token已完成");
            return;
        }
        Log.i("gamesdk_Request", "开始刷新token");

        String url = ApiUrls.refreshTokenUrl;
        if (TextUtils.isEmpty(url) || (!url.startsWith("http:") && !url.startsWith("https:"))) {
            Log.i("gamesdk_Request", "performRefreshToken error and url: " + url);
            return;
        }

        String jsonString = buildCommonJson();
        Headers headers = buildHeaders(jsonString);
        RequestBody body = RequestBody.create(HttpUtil.OCTET_STREAM_MEDIA_TYPE, jsonString);

        HttpUtil.postAsyncWithHeaders(url, headers, body, new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                // 解析返回的json
                Gson gson = new Gson();
                RefreshTokenBean bean = gson.fromJson(response, RefreshTokenBean.class);
                if (bean.getRespCommon() != null) {
                    int code = bean.getRespCommon().getRet();
                    if (code == 0) {
                        // A non-empty refreshed token replaces the token in memory and in the
                        // cache. A returned restore payload is cached and forwarded to the
                        // listener, while the uid is left unchanged.
                        if (!TextUtils.isEmpty(bean.getRefreshToken())) {
                            Log.i("gamesdk_Request", "刷新token成功");
                            saveToken(bean.getRefreshToken());
                            PreferenceHelper.putLong("key_last_refresh_token", System.currentTimeMillis());
                            if (!TextUtils.isEmpty(bean.getRestorePayload())) {
                                saveRestorePayload(bean.getRestorePayload());
                                RestorePayloadListener listener = AppContextHolder.getRestorePayloadListener();
                                if (listener != null) {
                                    listener.onRestorePayload(bean.getRestorePayload());
                                }
                            }
                        } else {
                            new TokenErrorEvent().report(2, 2,
                                    "请求到的数据为空");
                        }
                    } else {
                        Log.e("gamesdk_Request", "刷新token失败，ret：" + code);
                        new TokenErrorEvent().report(2, 3,
                                "请求异常");
                    }
                } else {
                    Log.e("gamesdk_Request", "刷新token数据异常");
                    new TokenErrorEvent().report(2, 1,
                            "请求失败");
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.e("gamesdk_Request", "请求刷新token接口异常了：", e);
                new TokenErrorEvent().report(2, 3,
                        "请求异常");
            }
        });
    }

    /**
     * 登录账号
     */
    private void performAuthLogin() {
        Log.i("gamesdk_Request", "开始AuthLogin");
        String url = ApiUrls.authLoginUrl;
        if (TextUtils.isEmpty(url) || (!url.startsWith("http:") && !url.startsWith("https:"))) {
            Log.i("gamesdk_Request", "performAuthLogin error and url: " + url);
            return;
        }

        String jsonString = buildCommonJson();
        Headers headers = buildHeaders(jsonString);
        RequestBody body = RequestBody.create(HttpUtil.OCTET_STREAM_MEDIA_TYPE, jsonString);

        HttpUtil.postAsyncWithHeaders(url, headers, body, new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                // 解析返回的json
                Gson gson = new Gson();
                LoginInfoBean bean = gson.fromJson(response, LoginInfoBean.class);
                if (bean.getRespCommon() != null) {
                    int code = bean.getRespCommon().getRet();
                    if (code == 0) {
                        Log.i("gamesdk_Request", "AuthLogin成功");
                        // Unlike tourist login, an empty token is checked here before
                        // updateLoginInfo, so that case reports under type 4 rather than type 1.
                        if (bean.getUserInfo() == null || bean.getUserInfo().getToken().isEmpty()) {
                            Log.i("gamesdk_Request", "performAuthLogin，token为空");
                            new TokenErrorEvent().report(4, 2,
                                    "请求到的数据为空");
                        } else {
                            updateLoginInfo(bean);
                        }
                    } else {
                        Log.e("gamesdk_Request", "AuthLogin失败，ret：" + code);
                        new TokenErrorEvent().report(4, 1,
                                "请求失败");
                    }
                } else {
                    Log.e("gamesdk_Request", "AuthLogin数据异常");
                    new TokenErrorEvent().report(4, 3,
                            "请求异常");
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.e("gamesdk_Request", "请求AuthLogin接口异常了：", e);
                new TokenErrorEvent().report(4, 3,
                        "请求异常");
            }
        });
    }

    /**
     * 保存Token
     */
    private void saveToken(String token) {
        // Writes through to the current in-memory user, if any, and always to the cache, so
        // getToken2 returns the new token either way.
        UserInfoBean info = getUserInfo();
        if (info != null) {
            info.setToken(token);
        }
        PreferenceHelper.putString("key_biz_token_cache", token);
    }

    /**
     * 保存restorePayLoad
     */
    private void saveRestorePayload(String restorePayload) {
        UserInfoBean info = getUserInfo();
        if (info != null) {
            info.setRestorePayLoad(restorePayload);
        }
        PreferenceHelper.putString("key_restore_payload_cache", restorePayload);
    }

    /**
     * A cached or in-memory payload wins. Otherwise the parked pre-init payload is promoted into
     * the cache, where CommonParams reads it for the auth request. For example,
     * setRestorePayload(false, "p") followed by autoLogin caches "p" and performs an auth login
     * with it.
     */
    private String resolveRestorePayload() {
        String restorePayLoad = getRestorePayload();
        Log.i("gamesdk_Request", "getTrulyRestorePayload"
                + " restorePayLoad: " + restorePayLoad
                + " tmpRestorePayLoad: " + tmpRestorePayload);
        if (!TextUtils.isEmpty(restorePayLoad)) {
            return restorePayLoad;
        } else if (!TextUtils.isEmpty(tmpRestorePayload)) {
            // 使用SDK初始化前暂存的restorePayload
            saveRestorePayload(tmpRestorePayload);
            return tmpRestorePayload;
        } else {
            return "";
        }
    }

    /**
     * 获取头部信息
     */
    private Headers buildHeaders(String s) {
        // X-Md5-Secret is computed natively from the body string and its length, so it must come
        // from the same string that is sent. The other headers carry the app id, the uid and the
        // current time in seconds.
        Headers.Builder headers = new Headers.Builder();

        String md5 = gpvm.stringFromJNI(s, s.length());

        String accessKey = AppContextHolder.getAppId() + ":YOUR_ACCESS_KEY";

        headers.add("X-Md5-Secret", md5);
        headers.add("X-Access-Key", accessKey);
        headers.add("X-Ts", timestampSeconds());
        headers.add("X-Cf-Appid", AppContextHolder.getAppId());
        headers.add("X-Cf-Uid", Long.toString(AppContextHolder.getUid()));

        return headers.build();
    }

    /**
     * 请求体：common字段
     */
    private String buildCommonJson() {
        CommonParams params = new CommonParams();
        // Wraps the common fields as the only member of an outer object, for example
        // {"common":{"app_id":…}}.
        return "{\"common\":" + params.toJsonString() + "}";
    }

    private String timestampSeconds() {
        return Long.toString(System.currentTimeMillis() / 1000);
    }

    /**
     * The holder class gives lazy, thread-safe creation of the singleton through class
     * initialization.
     */
    static final class SingletonHolder {
        private static final LoginManager INSTANCE = new LoginManager();
    }
}
