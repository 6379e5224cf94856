package com.bytedance.bdtracker;

import android.content.Context;

/**
 * Whether ads run on this device. This build has no switch that turns them off, so they always
 * do: an installed ad app of higher priority then always takes precedence.
 */
public class DeviceIdProvider {

    public static boolean isAdEnabled(Context context) {
        return true;
    }
}
