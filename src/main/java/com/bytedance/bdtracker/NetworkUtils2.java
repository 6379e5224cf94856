/*
 * Reports whether the active network is available. It returns false rather than throwing when the
 * context is null, the ConnectivityManager is missing or no network is active.
 */
package com.bytedance.bdtracker;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils2 {
    /**
     * 网络是否可用
     *
     * @param context
     * @return available? true ： false
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo == null) {
            return false;
        }
        // An active network can still report itself unavailable, so this check goes beyond the
        // null test.
        return activeNetworkInfo.isAvailable();
    }
}
