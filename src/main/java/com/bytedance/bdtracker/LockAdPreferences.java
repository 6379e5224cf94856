package com.bytedance.bdtracker;

import android.content.Context;

/**
 * The lock screen's stored config: its style and whether it shows news (0 = not stored yet).
 */
public class LockAdPreferences {

    private final PreferenceStore2 prefs;

    public LockAdPreferences(Context context) {
        prefs = new PreferenceStore2(context, "scenesdkother");
    }

    public int getAdStyle() {
        return prefs.getInt("lockScreenStyle");
    }

    public void setAdStyle(int style) {
        prefs.putInt("lockScreenStyle", style);
    }

    public int getShowNews() {
        return prefs.getInt("lockScreenArticle");
    }

    public void setShowNews(int showNews) {
        prefs.putInt("lockScreenArticle", showNews);
    }
}
