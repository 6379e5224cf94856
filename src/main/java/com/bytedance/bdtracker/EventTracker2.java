package com.bytedance.bdtracker;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

/**
 * The ad SDK's statistics. Its collector is not part of this build: events go to the debug log
 * only and nothing is recorded or sent.
 */
public class EventTracker2 {
    private static final String TAG = "EventTracker";
    private static volatile EventTracker2 instance;

    private EventTracker2() {
    }

    public static EventTracker2 getInstance(Context context) {
        if (instance == null) {
            synchronized (EventTracker2.class) {
                if (instance == null) {
                    instance = new EventTracker2();
                }
            }
        }
        return instance;
    }

    /**
     * Entering a page from a launch protocol ("sa_page_enter").
     */
    public static void onPageEnter(String page) {
        LogUtil.logVerbose(TAG, "page enter " + page);
    }

    public void init() {
    }

    /**
     * An ad position event: 1 load failed, 2 no loader for the config, 3 config request failed.
     */
    public void report(int code, String positionId, String source, String adId, String message) {
        LogUtil.logVerbose(TAG, "ad event " + code + " " + positionId + " " + source + " " + adId + " " + message);
    }

    public void track(String event, Map<String, Object> params) {
        LogUtil.logVerbose(TAG, event + " " + params);
    }

    public void trackEvent(String event, JSONObject params) {
        LogUtil.logVerbose(TAG, event + " " + params);
    }

    public void trackDuration(String event, JSONObject params) {
        LogUtil.logVerbose(TAG, event + " duration " + params);
    }

    public void recordEvent(String occasion) {
        LogUtil.logVerbose(TAG, "event " + occasion);
    }

    public void recordTiming(String occasion, long value) {
        LogUtil.logVerbose(TAG, "timing " + occasion + " " + value);
    }
}
