package com.bytedance.bdtracker;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

/**
 * Channel and device helpers of the app.
 */
public class ChannelUtils {

    /**
     * The install channel; ChannelReader falls back to the product id, so it is never empty.
     */
    public static String getChannel(Context context) {
        return ChannelReader.getChannel(context);
    }

    /** The phone's own ANDROID_ID, without the debug screen's override. */
    public static String getDeviceInfo(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), "android_id");
    }

    /**
     * Push service of this phone: 2 Huawei, 3 Xiaomi, else 1 (Getui).
     */
    public static int getPushChannel() {
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        if (maker.contains("huawei") || maker.contains("honor")) {
            return 2;
        }
        return maker.contains("xiaomi") ? 3 : 1;
    }

    public static int getStatusBarHeight(Context context) {
        return CommonUtils2.getStatusBarHeight(context);
    }

    /**
     * Gives the status-bar placeholder view the status bar's height.
     */
    public static void fitStatusBar(Activity activity, View statusBar) {
        ViewGroup.LayoutParams params = statusBar.getLayoutParams();
        if (params != null) {
            params.height = getStatusBarHeight(activity);
            statusBar.setLayoutParams(params);
        }
    }
}
