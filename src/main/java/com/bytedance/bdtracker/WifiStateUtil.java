/*
 * Each method reads WifiManager.getWifiState once and compares it with a single state; a missing
 * manager gives false.
 */
package com.bytedance.bdtracker;

import android.content.Context;
import android.net.wifi.WifiManager;

public class WifiStateUtil {
    public static final int WIFI_RETRY_COUNT = 5;

    public static boolean isWifiEnabled(Context context) {
        boolean enabled = false;
        WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);

        if (wifiManager != null) {
            // Only WIFI_STATE_ENABLED gives true, so the enabling, disabling, disabled and unknown
            // states all read as off.
            if (wifiManager.getWifiState() != WifiManager.WIFI_STATE_ENABLED) {
                enabled = false;
                return enabled;
            } else {
                enabled = true;
                return enabled;
            }
        }

        return false;
    }

    public static boolean isWifiEnabling(Context context) {
        boolean enabling = false;
        WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);

        if (wifiManager != null) {
            // Only WIFI_STATE_ENABLING gives true; a radio that is already enabled reads as false.
            if (wifiManager.getWifiState() != WifiManager.WIFI_STATE_ENABLING) {
                enabling = false;
                return enabling;
            } else {
                enabling = true;
                return enabling;
            }
        }

        return false;
    }

}
