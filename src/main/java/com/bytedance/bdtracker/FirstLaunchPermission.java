/*
 * Decides at startup whether to ask for location access. On the first launch it only clears a
 * stored first-launch flag. On later launches it requests the location permission group and, once
 * that is granted, passes the activity to SceneAd.dispatchActivity. The check waits until the main
 * looper is idle.
 */
package com.bytedance.bdtracker;

import android.app.Activity;
import android.os.Looper;

import com.blankj.utilcode.util.PermissionUtils;

/**
 * 是否为第一次进入App
 */

public class FirstLaunchPermission {

    private static final String KEY_IS_FIRST = "key_isfirst";

    /**
     * 是否为第一次进入
     */
    public static boolean isFirstLaunch() {
        // Defaults to true while the key has never been written, which is what marks the first
        // launch.
        return PrefsHelper.getBoolean2(KEY_IS_FIRST, true);
    }

    /**
     * 如果用户是第一次启动app，不会自动申请位置权限
     */
    public static void checkPermissions(final Activity activity) {
        // Returning false removes the idle handler after it runs once.
        Looper.getMainLooper().getQueue().addIdleHandler(() -> {
            handleFirstLaunch(activity);
            return false;
        });
    }

    private static void handleFirstLaunch(Activity activity) {
        if (isFirstLaunch()) {
            // 保存key
            PrefsHelper.putBoolean2(KEY_IS_FIRST, false);
        } else {
            requestLocationPermission(activity);
        }
    }

    /**
     * 申请gps权限
     */
    private static void requestLocationPermission(final Activity activity) {
        PermissionUtils.permission("android.permission-group.LOCATION")
                .callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        SceneAd.dispatchActivity(activity);
                    }

                    @Override
                    public void onDenied() {
                    }
                })
                .request();
    }
}
