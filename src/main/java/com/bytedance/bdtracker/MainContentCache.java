/*
 * Keeps the main tab list JSON in the cache SharedPrefsWrapper along with an in-memory copy, and
 * stores a separate boolean flag under its own key. getContent returns the in-memory copy set by
 * saveContent and reads prefs only while that copy is empty. Every write goes through commitAsync.
 */
package com.bytedance.bdtracker;

import android.content.Context;
import android.text.TextUtils;

public class MainContentCache {

    public static final String MAIN_CONTENT_LIST_KEY = "main_content_list";

    private Context context;
    private SharedPrefsWrapper prefs;
    private String cachedContent;

    private static final String EMPTY_CONTENT = "";
    private static final String KEY_PHONE_STATE_CACHE = "PHONE_STATE_CACHE";


    public MainContentCache(Context context){
        this.context = context;
        prefs = SharedPrefsWrapper.cachePrefs(context);
    }

    private String readCachedContent() {
        return prefs.getString(MAIN_CONTENT_LIST_KEY, EMPTY_CONTENT);
    }

    public void setPhoneStateCached(boolean cached){
        prefs.putBoolean(KEY_PHONE_STATE_CACHE, cached);
        prefs.commitAsync();
    }

    public boolean isPhoneStateCached(){
        return prefs.getBoolean(KEY_PHONE_STATE_CACHE, false);
    }

    public String getContent(){
        if (TextUtils.isEmpty(cachedContent)){
            return readCachedContent();
        }
        return cachedContent;
    }

    public void saveContent(String content){
        // An exact "{}" string is ignored, which leaves both the memory copy and the stored value
        // as they were.
        if(content.equals("{}")){
            return ;
        }
        cachedContent = content;
        prefs.putString(MAIN_CONTENT_LIST_KEY, cachedContent);
        prefs.commitAsync();
    }

    public void clearContent() {
        prefs.putString(MAIN_CONTENT_LIST_KEY, EMPTY_CONTENT);
        prefs.commitAsync();
    }
}
