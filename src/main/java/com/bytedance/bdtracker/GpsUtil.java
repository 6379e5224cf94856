/*
 * Treats GPS as on when the secure location-providers setting, trimmed and lower-cased, contains
 * "gps" anywhere; a missing setting gives false.
 */
package com.bytedance.bdtracker;

import android.content.Context;
import android.provider.Settings;

public class GpsUtil {

    public static boolean isGpsEnabled(Context context) {
        String gpsString = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.LOCATION_PROVIDERS_ALLOWED);

        if (gpsString == null) {
            return false;
        }

        // Lower-casing lets an upper-case "GPS" match too.
        gpsString = gpsString.trim();
        gpsString = gpsString.toLowerCase();

        if (new StringBuilder(gpsString).indexOf("gps") > -1) {
            return true;
        }
        return false;
    }
}
