/*
 * Stores the analytics distinct id in the "bbz_sensors" preferences, with a static cache in front.
 * The cache wins, then the saved value, then a fallback id that is cached but not saved.
 */
package com.bytedance.bdtracker;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class SensorsIdStore {
    private static final String PREFS_NAME = "bbz_sensors";
    private static final String KEY_DISTINCT_ID = "distinct_id";
    private static String distinctId;

    public static void saveDistinctId(Context context, String id) {
        SharedPreferences pref = context.getSharedPreferences("bbz_sensors", 0);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("distinct_id", id).commit();
        distinctId = id;
    }

    public static String getDistinctId(Context context) {
        if (!TextUtils.isEmpty(distinctId)) {
            return distinctId;
        }
        SharedPreferences pref = context.getSharedPreferences("bbz_sensors", 0);
        // With product id P and device id abc, the fallback is "17305_P_abc"; a null device id
        // gives "17305_P_null".
        distinctId = pref.getString("distinct_id", "17305_" + ProductConfig.PRODUCT_ID + "_" + DeviceIdHelper.getDeviceId(context));
        return distinctId;
    }
}
