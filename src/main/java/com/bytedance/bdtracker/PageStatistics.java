/*
 * Sends two analytics events through Preconditions.track2: a tab click carrying ck_name and a page
 * view carrying page_name. Null names are sent as empty strings.
 */
package com.bytedance.bdtracker;

import org.json.JSONException;
import org.json.JSONObject;

public class PageStatistics {

    public static void trackTabClick(String tabName) {
        JSONObject properties = new JSONObject();
        try {
            // A JSONException from put is ignored, and the event is still sent with whatever
            // properties were set.
            properties.put("ck_name", tabName == null ? "" : tabName);
        } catch (JSONException e) {
        }
        Preconditions.track2("ck_Tab", properties);
    }

    public static void trackPageView(String pageName) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("page_name", pageName == null ? "" : pageName);
        } catch (JSONException exception) {
        }
        Preconditions.track2("page_view", properties);
    }
}
