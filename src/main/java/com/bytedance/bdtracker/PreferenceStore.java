/*
 * A typed key-value store in which each getter takes a default value for the caller's fallback and
 * each put stores a value under a key.
 */
package com.bytedance.bdtracker;

public interface PreferenceStore {

    int getInt(String key, int defaultValue);

    long getLong(String key, long defaultValue);

    String getString(String key, String defaultValue);

    boolean getBoolean(String key, boolean defaultValue);

    void putInt(String key, int value);

    void putLong(String key, long value);

    void putString(String key, String value);

    void putBoolean(String key, boolean value);
}
