package com.bytedance.bdtracker;

/**
 * Hosts of the scene-ad SDK services; they follow the app's API base (see UrlConfig) and end with
 * "/".
 */
public class NetParamsHelper {

    public static String getApiHost() {
        return UrlConfig.getApiBaseUrl(DebugFlags.isEnabled());
    }

    public static String getAdHost() {
        return getApiHost();
    }

    /**
     * host + service + path, e.g. ("http://h/", "scenead_core_service", "/api/userCoin").
     */
    public static String buildRequestUrl(String host, String service, String path) {
        return host + service + path;
    }
}
