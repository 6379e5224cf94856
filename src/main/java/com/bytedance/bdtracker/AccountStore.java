package com.bytedance.bdtracker;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

//账号信息管理器
public class AccountStore {

    private static String token;
    public static final String PREFS_NAME = "account_data_manager";
    public static final String KEY_TOKEN = "token";
    public static final String KEY_LOGIN = "login";

    public static void saveToken(Context context, String newToken) {
        // An empty token is rejected, so the empty value can keep meaning logged out.
        Preconditions.checkArgument(!TextUtils.isEmpty(newToken));
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(KEY_TOKEN, newToken);
        // commit writes synchronously, so the token is on disk before the in-memory copy changes.
        editor.commit();
        token = newToken;
        // The ad SDK's own requests (coin exchange, cash-out) carry its user.
        SceneAd.setUserIdentify(newToken);
    }

    /**
     * Stores the token as given; "" logs out (used when the server reports the user logged out).
     */
    public static void setToken(Context context, String newToken) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(KEY_TOKEN, newToken).commit();
        token = newToken;
    }

    public static String getToken(Context context) {
        // An empty cache re-reads prefs every call while logged out; the stored value defaults to
        // "".
        if (TextUtils.isEmpty(token)) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            token = sharedPreferences.getString(KEY_TOKEN, "");
        }
        return token;
    }

    public static boolean isLoggedIn(Context context) {
        return !TextUtils.isEmpty(getToken(context));
    }
}
