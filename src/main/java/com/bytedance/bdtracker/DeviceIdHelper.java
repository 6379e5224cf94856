package com.bytedance.bdtracker;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

public class DeviceIdHelper {
    /**
     * Uses ANDROID_ID, or null when the context is null. In debug mode a non-empty value from
     * DebugChannelReader.getDeviceInfo (set on the debug screen) replaces it.
     */
    public static String getDeviceId(Context context) {
        String result = context != null ? Settings.Secure.getString(context.getContentResolver(), "android_id") : null;
        if (DebugFlags.isEnabled()) {
            String debugId = DebugChannelReader.getDeviceInfo();
            if (!TextUtils.isEmpty(debugId)) {
                result = debugId;
            }
        }
        return result;
    }
}
