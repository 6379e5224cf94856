/*
 * Reports whether the Wi-Fi hotspot is on by invoking a WifiManager method found by name through
 * reflection. initReflectionMethods scans the manager's public methods once and caches the matches
 * in static fields for later calls. A missing manager, a missing method or a failed invocation
 * yields false.
 */
package com.bytedance.bdtracker;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;

import java.lang.reflect.Method;

public class WifiApUtil {
    public static final int WIFI_AP_API_LEVEL = 14;
    private static Method isWifiApEnabledMethod;
    private static Method setWifiApEnabledMethod;
    private static Method getWifiApConfigurationMethod;
    private static Method getWifiApStateMethod;
    private static boolean reflectionInitialized = false;

    public static boolean isWifiApEnabled(Context context) {
        // API levels 7 and below return false without touching WifiManager.
        if (Build.VERSION.SDK_INT <= 7) {
            return false;
        }

        Context appContext = context.getApplicationContext();
        WifiManager wifiManager = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);

        boolean reflectionReady = initReflectionMethods(wifiManager);
        if (!reflectionReady) {
            return false;
        }

        if (isWifiApEnabledMethod == null) {
            return false;
        }

        Boolean result = Boolean.valueOf(false);
        try {
            // Invoked with no arguments on the same manager.
            result = (Boolean) isWifiApEnabledMethod.invoke(wifiManager);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return result.booleanValue();
    }

    private static boolean initReflectionMethods(WifiManager wifiManager) {
        // Once set, this flag returns true even if no method matched, so callers still check the
        // cached Method for null.
        if (reflectionInitialized) {
            return true;
        }

        if (wifiManager == null) {
            return false;
        }

        Method[] methods = wifiManager.getClass().getMethods();
        if (methods == null) {
            return false;
        }

        // Matching is by name only; if overloads share a name, the last one in the array is kept.
        for (Method m : methods) {
            if (m.getName().equals("isWifiApEnabled")) {
                isWifiApEnabledMethod = m;
            } else if (m.getName().equals("setWifiApEnabled")) {
                setWifiApEnabledMethod = m;
            } else if (m.getName().equals("getWifiApConfiguration")) {
                getWifiApConfigurationMethod = m;
            } else if (m.getName().equals("getWifiApState")) {
                getWifiApStateMethod = m;
            }
        }

        reflectionInitialized = true;
        return true;
    }
}
