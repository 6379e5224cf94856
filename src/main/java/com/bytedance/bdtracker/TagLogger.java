package com.bytedance.bdtracker;

import android.util.Log;

/**
 * Debug log lines under a tag.
 */
public class TagLogger {
    private final String tag;

    private TagLogger(String tag) {
        this.tag = tag;
    }

    public static TagLogger tag(String tag) {
        return new TagLogger(tag);
    }

    public void d(String message) {
        Log.d(tag, message);
    }
}
