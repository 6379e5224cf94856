/*
 * A thin typed wrapper over one named, private SharedPreferences file. Each put writes a single
 * key and commits it, and each get falls back to a fixed default when the key is absent.
 */
package com.bytedance.bdtracker;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore2 {

    private SharedPreferences preferences;

    public PreferenceStore2(Context context, String name) {
        this.preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * 存储字符串到 sharedPreferences
     *
     * @param key
     * @param value
     */
    public void putString(String key, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        // commit writes to disk synchronously on the calling thread. Its boolean result is not
        // passed back to callers.
        editor.commit();
    }

    public String getString(String key) {
        // Reading a key that was stored with another type throws ClassCastException, since
        // SharedPreferences does not convert between types.
        return preferences.getString(key, "");
    }

    /**
     * 存储布尔值到 sharedPreferences
     *
     * @param key
     * @param value
     */
    public void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public boolean getBoolean(String key) {
        // Defaults to false. Use getBooleanOrDefault when absence must read as true.
        return preferences.getBoolean(key, false);
    }

    public boolean getBooleanOrDefault(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    /**
     * 存储整型信息到sharedPreferences
     *
     * @param key
     * @param value
     */
    public void putInt(String key, int value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public int getInt(String key) {
        // A missing key reads as 0, the same as a stored 0.
        return preferences.getInt(key, 0);
    }

    /**
     * 存储浮点型信息到sharedPreferences
     *
     * @param key
     * @param value
     */
    public void putFloat(String key, float value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putFloat(key, value);
        editor.commit();
    }

    public float getFloat(String key) {
        return preferences.getFloat(key, 0);
    }


    /**
     * 存储long属性
     *
     * @param key
     * @param value
     */
    public void putLong(String key, long value) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putLong(key, value);
        edit.commit();
    }

    public long getLong(String key) {
        // 0L is returned for a missing key, so a stored 0 cannot be told apart from no value.
        return preferences.getLong(key, 0l);
    }
}
