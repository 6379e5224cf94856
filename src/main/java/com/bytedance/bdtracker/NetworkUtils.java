/*
 * Queries the system connectivity service for whether a network is usable and which kind is
 * active. Each method answers false, or code 1, when given a null context or when the service is
 * missing. getNetworkType maps the active connection to single-bit codes, which the tracking
 * events store as their network field.
 */
package com.bytedance.bdtracker;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetworkUtils {

    public static final int SDK_VERSION_O = 26;

    /**
     * 判断wifi
     */
    public static boolean isWifi(Context context) {
        if (context == null) {
            return false;
        }
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity == null) {
                return false;
            }

            NetworkInfo info = connectivity.getActiveNetworkInfo();
            // True only for a connected Wi-Fi connection. A connected mobile network or any
            // exception gives false.
            return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        try {
            // Uses isAvailable, which can be true before a connection is established, unlike
            // isNetworkConnected below.
            return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable();
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo networkInfo = null;
        try {
            // Only the lookup is guarded. A failure there is printed and treated as not connected.
            networkInfo = cm.getActiveNetworkInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (networkInfo != null && networkInfo.isConnected());
    }

    /** Unknown. */
    public static final int UNKNOWN = 1;
    /** 2g. */
    public static final int NET_2G = 1 << 2;
    /** 3g. */
    public static final int NET_3G = 1 << 3;
    /** 4g. */
    public static final int NET_4G = 1 << 4;
    /** wifi. */
    public static final int NET_WIFI = 1 << 1;

    /**
     * Codes are single bits: unknown is 1, Wi-Fi 2, 2G 4, 3G 8 and 4G 16. If no network is
     * connected, ret stays at 0. A NullPointerException inside the query gives 32, and any other
     * exception keeps whatever ret already held.
     */
    public static int getNetworkType(Context context) {
        if (context == null) {
            // Same value as UNKNOWN.
            return 1;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return UNKNOWN;
        }

        int ret = 0;
        try {
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            // A network that exists but is still connecting counts as not connected and returns 0,
            // not UNKNOWN.
            if (netInfo != null && netInfo.isConnected()) {
                int type = netInfo.getType();
                int subType = netInfo.getSubtype();

                if (type == ConnectivityManager.TYPE_WIFI) {
                    ret = NET_WIFI;
                } else if (type == ConnectivityManager.TYPE_MOBILE) {
                    // 3G   联通的3G为UMTS或HSDPA 电信的3G为EVDO 移动和联通的2G为GPRS或EGDE，电信的2G为CDMA
                    switch (subType) {
                        case TelephonyManager.NETWORK_TYPE_GPRS: // 移动和联通2G
                        case TelephonyManager.NETWORK_TYPE_EDGE: // 2.75G
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                            ret = NET_2G;
                            break;
                        // LTE is the only subtype mapped to 4G. A 5G NR subtype, for example, hits
                        // the default branch and reports UNKNOWN.
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            ret = NET_4G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA: //  3G
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                            ret = NET_3G;
                            break;
                        default:
                            ret = UNKNOWN;
                            break;
                    }
                } else {
                    // Ethernet, Bluetooth and any other non-mobile type report UNKNOWN, not 0.
                    ret = UNKNOWN;
                }
            }
        } catch (NullPointerException e) {
            ret = 32;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
}
