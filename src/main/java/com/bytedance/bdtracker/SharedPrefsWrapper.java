/*
 * Wraps one named SharedPreferences file together with one editor created when the file is opened.
 * The put methods only stage changes in that editor, and nothing is written until commitSync or
 * commitAsync. Getters read the file, so staged values are not seen before a commit. The factory
 * methods name four files and return null for a null context or a failed open, and getters return
 * the caller's default when no file is held.
 */
package com.bytedance.bdtracker;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

public final class SharedPrefsWrapper {
    private SharedPreferences.Editor editor;
    private SharedPreferences prefs;

    private SharedPrefsWrapper() {
    }

    public static SharedPrefsWrapper accountPrefs(Context context) {
        return open(context, "account_shared_file", 0);
    }

    public static SharedPrefsWrapper appInfoPrefs(Context context) {
        return open(context, "app_info_shared_file", 0);
    }

    public static SharedPrefsWrapper privateAccountPrefs(Context context) {
        return open(context, "account_private_file", 0);
    }

    public static SharedPrefsWrapper cachePrefs(Context context) {
        return open(context, "cache_shared_file", 0);
    }

    /**
     * Needs a non-null context, because open returns null for null and clear is called on the
     * result directly.
     */
    public static void clearPrivateAccount(Context context) {
        privateAccountPrefs(context).clear();
    }

    /**
     * The app info file is not cleared.
     */
    public static void clearAllAccountData(Context context) {
        privateAccountPrefs(context).clear();
        accountPrefs(context).clear();
        cachePrefs(context).clear();
    }

    /**
     * The mode goes straight to getSharedPreferences; the named factories all pass 0, a private
     * file.
     */
    public static SharedPrefsWrapper open(Context context, String str, int i) {
        if (context == null) {
            return null;
        }
        try {
            SharedPrefsWrapper sharedPrefsWrapper = new SharedPrefsWrapper();
            sharedPrefsWrapper.prefs = context.getSharedPreferences(str, i);
            sharedPrefsWrapper.editor = sharedPrefsWrapper.prefs.edit();
            return sharedPrefsWrapper;
        } catch (Exception e) {
            return null;
        }
    }

    public void clear() {
        if (this.editor != null) {
            // Committing also writes any values staged with the put methods; the editor applies
            // clear first, so those staged values survive.
            this.editor.clear().commit();
        } else if (this.prefs != null) {
            this.editor = this.prefs.edit();
            this.editor.clear().commit();
        }
    }

    public void remove2(String str) {
        // Uses a fresh editor and commits at once, leaving staged puts in the shared editor
        // untouched.
        this.prefs.edit().remove(str).commit();
    }

    public Map<String, ?> getAll() {
        return this.prefs.getAll();
    }

    public boolean contains(String key) {
        return this.prefs != null && key != null && this.prefs.contains(key);
    }

    public boolean getBoolean(String str, boolean z) {
        return this.prefs != null ? this.prefs.getBoolean(str, z) : z;
    }

    public float getFloat(String str, float f) {
        return this.prefs != null ? this.prefs.getFloat(str, f) : f;
    }

    public int getInt(String str, int i) {
        return this.prefs != null ? this.prefs.getInt(str, i) : i;
    }

    public long getLong(String str, long j) {
        return this.prefs != null ? this.prefs.getLong(str, j) : j;
    }

    public String getString(String key, String str2) {
        return this.prefs != null ? this.prefs.getString(key, str2) : str2;
    }

    @TargetApi(11)
    public Set<String> getStringSet(String key, Set<String> set) {
        return this.prefs != null ? this.prefs.getStringSet(key, set) : set;
    }

    public void registerListener(SharedPreferences.OnSharedPreferenceChangeListener onSharedPreferenceChangeListener) {
        // Listeners fire on committed changes to this file, including changes made through other
        // wrappers of the same name.
        this.prefs.registerOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener);
    }

    public void unregisterListener(SharedPreferences.OnSharedPreferenceChangeListener onSharedPreferenceChangeListener) {
        this.prefs.unregisterOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener);
    }

    public void putBoolean(String key, boolean z) {
        if (this.editor != null) {
            this.editor.putBoolean(key, z);
        }
    }

    public void putInt(String key, int i) {
        if (this.editor != null) {
            this.editor.putInt(key, i);
        }
    }

    public void putFloat(String key, float f) {
        if (this.editor != null) {
            this.editor.putFloat(key, f);
        }
    }

    public void putLong(String key, long j) {
        if (this.editor != null) {
            this.editor.putLong(key, j);
        }
    }

    public void putString(String key, String str) {
        if (this.editor != null) {
            this.editor.putString(key, str);
        }
    }

    @TargetApi(11)
    public void putStringSet(String key, Set<String> set) {
        if (this.editor != null) {
            this.editor.putStringSet(key, set);
        }
    }

    public boolean commitSync() {
        if (this.editor != null) {
            // Returns whether the write succeeded, or false when there is no editor.
            return this.editor.commit();
        }
        return false;
    }

    public void commitAsync() {
        if (this.editor != null) {
            // Returns before the write. The editor stays shared, so puts made before the
            // background commit runs are written with it.
            commitInBackground(this.editor);
        }
    }

    @SuppressLint("CommitPrefEdits")
    public void beginEdit() {
        // An existing editor is kept so staged changes are not dropped.
        if (this.editor == null && this.prefs != null) {
            this.editor = this.prefs.edit();
        }
    }

    private static void commitInBackground(final SharedPreferences.Editor editor) {
        ThreadUtil.runInBackground(new Runnable() {
            public void run() {
                editor.commit();
            }
        });
    }
}
