package com.bytedance.bdtracker;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * The notification that shows the app's APK download progress.
 */
public class ApkDownloadNotification {
    private static final int NOTIFY_ID = 0x7a11;
    private static ApkDownloadNotification instance;
    private final Context context;
    private final NotificationManager manager;

    private ApkDownloadNotification(Context context) {
        this.context = context.getApplicationContext();
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(context.getPackageName(),
                    context.getPackageName(), NotificationManager.IMPORTANCE_LOW));
        }
    }

    public static synchronized ApkDownloadNotification a(Context context) {
        if (instance == null) {
            instance = new ApkDownloadNotification(context);
        }
        return instance;
    }

    /** Shows or updates the progress. */
    public void a(ApkDownloadProgress progress) {
        manager.notify(NOTIFY_ID, new NotificationCompat.Builder(context, context.getPackageName())
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle("正在下载")
                .setProgress(100, progress.progress, false)
                .setOngoing(true)
                .build());
    }

    /** Removes it. */
    public void b() {
        manager.cancel(NOTIFY_ID);
    }
}
