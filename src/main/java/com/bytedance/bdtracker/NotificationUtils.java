/*
 * Decides when to prompt the user to turn on app notifications, and opens the system settings
 * screen for it. showPermissionPromptIfNeeded skips the very first call it ever sees. After a
 * short delay it then shows the prompt only when notifications are off and at least three whole
 * days have passed since the last prompt. The time of each shown prompt is written to preferences,
 * so the interval restarts from there.
 */
package com.bytedance.bdtracker;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.FragmentActivity;

import com.obraren.jdd.dialog.NotificationPromptDialog;

import java.util.concurrent.TimeUnit;

/**
 * 通知权限提示管理
 */
public class NotificationUtils {

    /**
     * Preference key holding the epoch milliseconds of the last prompt shown; a stored 0 is
     * treated as never prompted.
     */
    private static final String NOTIFICATION_CHECK_TIME_KEY = "notification_check_time";
    /**
     * Preference flag that reads true by default and is cleared on the first call, so only that
     * one call is skipped.
     */
    private static final String FIRST_NOTIFICATION_KEY = "key_isNotificationfirst";

    /**
     * 显示接收到通知警告窗
     *
     * @param activity         当前界面
     */
    public static void showPermissionPromptIfNeeded(FragmentActivity activity) {

        if (activity == null) {
            return;
        }
        //如果是第一次，则不显示
        if (PrefsHelper.getBoolean2(FIRST_NOTIFICATION_KEY, true)) {
            // Cleared before returning, so every later call falls through to the delayed check.
            PrefsHelper.putBoolean2(FIRST_NOTIFICATION_KEY, false);
            return;
        }
        // Posting on the decor view runs the check 100 ms later on the UI thread; the lambda holds
        // the activity until then.
        activity.getWindow().getDecorView().postDelayed(() -> {
            showPermissionPrompt(activity);
        }, 100L);
    }


    private static void showPermissionPrompt(FragmentActivity activity) {
        if (!shouldShowPermissionPrompt()) {
            return;
        }

        // The time is saved before the dialog shows, so each prompt counts toward the interval
        // whether or not the user acts on it.
        saveNotificationCheckTime();
        NotificationPromptDialog.showNotificationPrompt(activity);
    }

    private static boolean shouldShowPermissionPrompt() {

        //当通知未打开，检查时间超过3天，显示通知框
        if (!areNotificationsEnabled2() && isCheckIntervalElapsed()) {
            return true;
        } else {
            return false;
        }
    }


    public static boolean areNotificationsEnabled2() {
        // Reads the app-wide notification setting through the application context.
        NotificationManagerCompat manager = NotificationManagerCompat.from(AppContextHolder2.getAppContext());
        return manager.areNotificationsEnabled();
    }

    /**
     * 跳转到通知设置页面
     *
     * @param activity Activity
     */
    public static void openNotificationSettings(Activity activity) {

        ApplicationInfo applicationInfo = activity.getApplicationInfo();
        String packageName = activity.getApplicationContext().getPackageName();
        int uid = applicationInfo.uid;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // On Lollipop and later this settings action is used. On O and later the platform
                // constant and package extra are added as well, and the app_package and app_uid
                // extras are set on every path in this branch.
                Intent intent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName);
                    intent.putExtra(Settings.EXTRA_CHANNEL_ID, uid);
                }
                intent.putExtra("app_package", packageName);
                intent.putExtra("app_uid", uid);
                //android L 及以上
                activity.startActivityForResult(intent, 9013);

            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + AppContextHolder2.getAppContext().getPackageName()));
                activity.startActivityForResult(intent, 9013);
            } else {
                // 其他版本打开系统设置
                activity.startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 9013);
            }
        } catch (Exception e) {
            // If starting the chosen screen throws, the general settings screen is opened with the
            // same request code.
            activity.startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 9013);
        }
    }

    /**
     * 保存检查通知权限的时间
     */
    private static void saveNotificationCheckTime() {
        PrefsHelper.putLong2(NOTIFICATION_CHECK_TIME_KEY, System.currentTimeMillis());
    }

    /**
     * 是否间隔超过3天
     */
    private static boolean isCheckIntervalElapsed() {

        long notificationCheckTime = PrefsHelper.getLong2(NOTIFICATION_CHECK_TIME_KEY);
        if (notificationCheckTime == 0) {
            return true;
        }
        long currentTime = System.currentTimeMillis();
        // Integer division counts whole days only. For example, 2 days and 23 hours gives 2, which
        // is under 3, so no prompt is shown until a full 72 hours have passed. A saved time later
        // than the current clock gives a negative value and also returns false.
        long timeDifferenceInDays = (currentTime - notificationCheckTime) / TimeUnit.DAYS.toMillis(1);
        if (timeDifferenceInDays < 3) {
            return false;
        } else {
            return true;
        }
    }
}
