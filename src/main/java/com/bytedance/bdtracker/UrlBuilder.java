package com.bytedance.bdtracker;

import android.content.Context;

/**
 * Addresses built from the API base.
 */
public class UrlBuilder {

    /**
     * The start-up call that takes the pending activity channel and answers the analytics
     * distinctId.
     */
    public static String getActivityChannelUrl(Context context) {
        return UrlConfig.getApiBaseUrl(DebugFlags.isEnabled()) + "tool-fanli-service/api/startUp";
    }
}
