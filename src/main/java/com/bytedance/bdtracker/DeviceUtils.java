package com.bytedance.bdtracker;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/** Device facts the SDK's requests send. */
public class DeviceUtils {

    /** The IMEI, or "" where the system gives none (no phone or no permission). */
    public static String getImei(Context context) {
        try {
            String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            return imei == null ? "" : imei;
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** The screen's size in pixels, "widthxheight". */
    public static String getResolution(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }
}
