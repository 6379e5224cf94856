/*
 * Mobile data counts as on only when the secure "mobile_data" setting is 1; a missing setting
 * reads as 0.
 */
package com.bytedance.bdtracker;

import android.content.Context;
import android.provider.Settings;

public class MobileDataUtil {

    public static boolean isMobileDataEnabled(Context context) {
        int enabled = Settings.Secure.getInt(context.getContentResolver(), "mobile_data", 0);

        if (enabled == 1) {
            return true;
        }
        return false;
    }
}
