/*
 * Returns the ContentResolver master auto-sync switch, which applies across all accounts and
 * providers.
 */
package com.bytedance.bdtracker;

import android.content.ContentResolver;
import android.content.Context;

public class SyncUtil {

    public static boolean isAutoSyncEnabled(Context context) {
        boolean automatically;

        automatically = ContentResolver.getMasterSyncAutomatically();
        return automatically;
    }
}
