package com.bytedance.bdtracker;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Show and click reports of ads. The SDK's statistics collector is not part of this build, so the
 * reports go to the debug log only.
 */
public class AdStatistics {
    private static volatile AdStatistics instance;

    public static AdStatistics getInstance(Context context) {
        if (instance == null) {
            synchronized (AdStatistics.class) {
                if (instance == null) {
                    instance = new AdStatistics();
                }
            }
        }
        return instance;
    }

    public void reportAdShow(int position, String source, String adId, int style, Map<String, Object> extra) {
        LogUtil.logVerbose(null, "ad show " + position + " " + source + " " + adId + " " + style);
    }

    public void reportAdClick(int position, String source, String adId, int style, Map<String, Object> extra) {
        LogUtil.logVerbose(null, "ad click " + position + " " + source + " " + adId + " " + style);
    }

    /**
     * Marks a launch protocol with the page it is opened from: param.sa_page_enter, which
     * LaunchRouter reports on launch. Text that is not a launch JSON comes back unchanged.
     */
    public static String addPageEnter(String launchJson, String page) {
        try {
            JSONObject object = new JSONObject(launchJson);
            JSONObject param = object.optJSONObject("param");
            if (param == null) {
                param = new JSONObject();
                object.put("param", param);
            }
            param.put("sa_page_enter", page);
            return object.toString();
        } catch (JSONException e) {
            return launchJson;
        }
    }
}
