package com.bytedance.bdtracker;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Whether this install has logged in before; the login report tells a first login apart.
 */
public class LoginState {
    private static final String KEY_FIRST_LOGIN = "first_login";
    private final SharedPreferences prefs;

    public LoginState(Context context) {
        prefs = context.getSharedPreferences(AccountStore.PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean isFirstLogin() {
        return prefs.getBoolean(KEY_FIRST_LOGIN, true);
    }

    public void setFirstLogin(boolean firstLogin) {
        prefs.edit().putBoolean(KEY_FIRST_LOGIN, firstLogin).apply();
    }
}
