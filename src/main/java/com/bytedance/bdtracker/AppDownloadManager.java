/*
 * Fetches app packages by URL through a shared DownloadManager, reports each download's progress
 * to registered AppDownloadListener objects, can show a progress notification, and installs the
 * file once it completes. getInstance builds one instance per process; its constructor configures
 * DownloadManager and registers the install receiver. startDownload lazily creates one
 * DownloadTaskListener that every task shares. Each task's save path and id come from its URL
 * through getFilePath and getDownloadId, so the static query methods can find a download from the
 * URL alone. The listener list and the set of URLs that asked for a notification share one lock,
 * which both the task callbacks and the public methods take.
 */
package com.bytedance.bdtracker;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.offerwall.OfferwallActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * app下载安装管理类
 */
public class AppDownloadManager {
    /**
     * Passed to setMaxDownloadTasks on the DownloadManager executor, and only when that manager
     * reports it is not yet initialized.
     */
    private static final int MAX_DOWNLOAD_TASKS = 5;

    /**
     * volatile, so the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    private volatile static AppDownloadManager instance;
    /**
     * Created by the first addListener call and null until then, which is why every callback
     * checks it for null before iterating.
     */
    private List<AppDownloadListener> listeners;
    /**
     * One listener object shared by every task this class starts; initListener builds it once.
     */
    private DownloadTaskListener downloadListener;
    /**
     * Holds the application context, so the long-lived singleton keeps no reference to the
     * caller's Activity.
     */
    private Context context;
    /**
     * Cached icon drawn into notifications; getAppIconBitmap rebuilds it when it is null or
     * recycled.
     */
    private Bitmap appIconBitmap;
    /**
     * Set once at construction and used as the timestamp of every download notification.
     */
    private final long startTime;
    /**
     * Zero-length array used only as a monitor guarding listeners and pendingInstallKeys.
     */
    private final byte[] lock = new byte[0];
    /**
     * URLs started with addNotification true; callbacks show or cancel a notification only for
     * these. A URL started twice is stored twice, which does not change the contains() checks.
     */
    private ArrayList<String> pendingInstallKeys = new ArrayList<>();

    private static final int MAX_RETRY_COUNT = 100;
    private static final int MAX_CONCURRENT = 100;

    /**
     * DownloadManager.init must run before the setters and getInstance calls that follow it.
     */
    private AppDownloadManager(Context context) {
        this.context = context.getApplicationContext();
        DownloadManager.init(this.context);
        DownloadManager.setMaxConcurrent(MAX_CONCURRENT);
        DownloadManager.setMaxRetryCount(MAX_RETRY_COUNT);
        // The task limit is applied on the manager's own executor and only on first set-up, so a
        // manager that is already initialized keeps its current limit.
        if (!DownloadManager.getInstance().isInitialized()) {
            DownloadManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    DownloadManager.getInstance().setMaxDownloadTasks(MAX_DOWNLOAD_TASKS);
                }
            });
        }
        startTime = SystemClock.currentThreadTimeMillis();
        SceneAd.registerInstallReceiver();
    }

    /**
     * The unlocked check avoids taking the lock once the instance exists, and the inner check
     * stops two racing threads from both constructing it. Only the first call's context is used;
     * later calls ignore their argument.
     */
    public static AppDownloadManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AppDownloadManager.class) {
                if (instance == null) {
                    instance = new AppDownloadManager(context);
                }
            }
        }
        return instance;
    }

    public static String getFilePath(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String[] parts = url.split("\\.");
        String suffix = parts.length > 1
                ? "." + parts[parts.length - 1]
                : "";
        return AppConfig.downloadConfig.downloadDir + File.separator + HashUtils.md5(url) + suffix;
    }

    /**
     * Derived only from the URL and its derived path, which lets the static queries below find a
     * task without keeping a reference to it.
     */
    public static int getDownloadId(String url) {
        return DownloadPathHelper.getDownloadId(url, getFilePath(url));
    }

    /**
     * Each callback holds the lock while it queues one BackgroundExecutor job per listener.
     * Listener code therefore runs off the download callback thread and outside the lock, and the
     * list cannot change while it is being iterated.
     */
    private void initListener() {
        if (downloadListener == null) {
            downloadListener = new DownloadTaskListener() {
                @Override
                protected void onStart(final DownloadTask task, int currentBytes, int totalBytes) {
                    synchronized (lock) {
                        if (listeners != null) {
                            for (final AppDownloadListener listener : listeners) {
                                BackgroundExecutor.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onDownloadStart(task.getUrl());
                                    }
                                });
                            }
                        }
                        // Only URLs that startDownload registered with addNotification true get a
                        // notification refresh.
                        if (pendingInstallKeys.contains(task.getUrl())) {
                            showNotification(task);
                        }
                    }
                }

                @Override
                protected void onProgress(final DownloadTask task, int currentBytes, int totalBytes) {
                    synchronized (lock) {
                        if (listeners != null) {
                            for (final AppDownloadListener listener : listeners) {
                                final int progress;
                                long total = task.getTotalBytes();
                                long current = task.getDownloadedBytes();
                                // Percent from the task's byte counts, with a zero or negative
                                // total or nothing downloaded giving 0 rather than a division by
                                // zero. For example, 3,000,000 of 12,000,000 bytes gives 25.
                                // Multiplying before dividing in long arithmetic keeps the
                                // truncation to the last step.
                                if (total <= 0 || current <= 0) {
                                    progress = 0;
                                } else {
                                    progress = (int) (current * 100 / total);
                                }
                                BackgroundExecutor.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onDownloadProgress(task.getUrl(), progress, task.getSpeed());
                                    }
                                });

                            }
                        }
                        if (pendingInstallKeys.contains(task.getUrl())) {
                            showNotification(task);
                        }
                    }

                }

                @Override
                protected void onComplete(final DownloadTask task) {
                    synchronized (lock) {
                        if (listeners != null) {
                            for (final AppDownloadListener listener : listeners) {
                                BackgroundExecutor.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onDownloadFinish(task.getUrl());
                                    }
                                });

                            }
                        }
                        if (pendingInstallKeys.contains(task.getUrl())) {
                            cancelNotification(task);
                        }
                        // Runs for every completed task, whether or not it asked for a
                        // notification, and runs while the lock is held.
                        AppInstallUtil.installApk(context, new File(task.getSavePath()));
                    }
                }

                @Override
                protected void onPause(DownloadTask task) {
                }

                // Reports a failure like onError, but refreshes the notification instead of
                // removing it, so the last progress stays visible.
                @Override
                protected void onFailed(final DownloadTask task, int errCode, int currentBytes) {
                    synchronized (lock) {
                        if (listeners != null) {
                            for (final AppDownloadListener listener : listeners) {
                                BackgroundExecutor.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onDownloadFailed(task.getUrl());
                                    }
                                });
                            }
                        }
                        if (pendingInstallKeys.contains(task.getUrl())) {
                            showNotification(task);
                        }
                    }
                }

                // Listeners get the same onDownloadFailed event as for onFailed, but here the
                // notification is cancelled.
                @Override
                protected void onError(final DownloadTask task, Throwable e) {
                    synchronized (lock) {
                        if (listeners != null) {
                            for (final AppDownloadListener listener : listeners) {
                                BackgroundExecutor.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onDownloadFailed(task.getUrl());
                                    }
                                });
                            }
                        }
                        if (pendingInstallKeys.contains(task.getUrl())) {
                            cancelNotification(task);
                        }
                    }
                }
            };
        }
    }

    /**
     * initListener runs first so the task is given a non-null listener. The URL is registered only
     * after start() returns, so callbacks that arrive before that point show no notification for
     * this task.
     */
    public void startDownload(String downloadUrl, String appName, boolean addNotification) {
        initListener();
        DownloadManager.getInstance().newTask(downloadUrl)
                .setPath(getFilePath(downloadUrl))
                .setTag(appName)
                .setResumable(true)
                .setListener(downloadListener)
                .start();
        if (addNotification) {
            synchronized (lock) {
                pendingInstallKeys.add(downloadUrl);
            }
        }
    }

    /**
     * Ignores a null or empty URL; otherwise it finds the task by its URL-derived id.
     */
    public void cancelDownload(String downloadUrl) {
        if (TextUtils.isEmpty(downloadUrl)) {
            return;
        }
        DownloadManager.getInstance().cancel(getDownloadId(downloadUrl));
    }

    /**
     * Looks up the status by the URL-derived id and path, so no task object is needed.
     */
    public static int getStatus(String downloadUrl) {
        return DownloadManager.getInstance().queryStatus(getDownloadId(downloadUrl), getFilePath(downloadUrl));
    }

    /**
     * Uses the same rule as the progress callback: 0 when either count is not positive, otherwise
     * downloaded*100/total truncated. For example, 999 of 1000 bytes gives 99.
     */
    public static int getProgress(String downloadUrl) {
        long downloadedBytes = DownloadManager.getInstance().getDownloadedBytes(getDownloadId(downloadUrl));
        long totalBytes = DownloadManager.getInstance().getTotalBytes(getDownloadId(downloadUrl));
        if (totalBytes <= 0 || downloadedBytes <= 0) {
            return 0;
        }
        return (int) (downloadedBytes * 100 / totalBytes);
    }

    /**
     * A listener that is already registered is not added again, so it receives each event once.
     */
    public void addListener(AppDownloadListener listener) {
        synchronized (lock) {
            if (listeners == null) {
                listeners = new ArrayList<>();
            }
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void removeListener(AppDownloadListener listener) {
        synchronized (lock) {
            if (listeners != null) {
                listeners.remove(listener);
            }
        }
    }

    /**
     * Checks only whether a file exists at the derived path; it does not consult the task status.
     */
    public static boolean isDownloaded(String downloadUrl) {
        return new File(getFilePath(downloadUrl)).exists();
    }

    public static boolean isDownloadFinished(String downloadUrl) {
        int status = getStatus(downloadUrl);
        return status == DownloadTask.PENDING ||
                status == DownloadTask.STARTED ||
                status == DownloadTask.CONNECTED ||
                status == DownloadTask.PROGRESS;
    }

    public static long getTotalBytes(String fileUrl) {
        return DownloadManager.getInstance().getTotalBytes(getDownloadId(fileUrl));
    }

    public static long getDownloadedBytes(String fileUrl) {
        return DownloadManager.getInstance().getDownloadedBytes(getDownloadId(fileUrl));
    }

    /**
     * Any exception is printed and swallowed, so a download callback does not throw from here.
     */
    private void cancelNotification(DownloadTask task) {
        try {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            nm.cancel(task.getNotificationId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the whole notification from the task on each call and posts it under the task's
     * notification id, which replaces the previous one.
     */
    private void showNotification(DownloadTask task) {
        try {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "download_app");
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.sceneadsdk_download_notification_layout);

            builder.setAutoCancel(false)
                    .setCustomContentView(remoteViews)
                    .setWhen(startTime)
                    .setOngoing(false)
                    .setAutoCancel(true)
                    .setContentIntent(buildPendingIntent())
                    .setChannelId("download_app")
                    .setSmallIcon(android.R.drawable.stat_sys_download);

            // Speed is shown only while the task is in PROGRESS; any other state displays 0.
            int speed = task.getStatus() == DownloadTask.PROGRESS ? task.getSpeed() : 0;
            long total = task.getTotalBytes();
            long current = task.getDownloadedBytes();
            int progress = (int) ((total <= 0 || current <= 0) ? 0 : ((current * 100) / total));

            remoteViews.setTextViewText(R.id.sceneadsdk_download_notification_title, String.format(context.getResources().getString(R.string.sceneadsdk_download_notification_title), task.getTitle()));
            remoteViews.setImageViewBitmap(R.id.sceneadsdk_download_notification_app_icon, getAppIconBitmap());
            // Shifting left by 10 multiplies by 1024 before formatting, so 5 becomes 5120, which
            // treats the task speed as kilobytes.
            remoteViews.setTextViewText(R.id.sceneadsdk_download_notification_speed, String.format("%s/s", NumberUtils2.formatSize(speed << 10, 1)));
            // Max 100 and determinate, matching the percent computed above.
            remoteViews.setProgressBar(R.id.sceneadsdk_download_notification_progressbar, 100, progress, false);
            remoteViews.setTextViewText(R.id.sceneadsdk_download_notification_progress, String.format("%s/%s", NumberUtils2.formatSize(current, 1), NumberUtils2.formatSize(total, 1)));

            Notification notification = builder.build();
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            //兼容android 8.0
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Low importance and no vibration keep the frequent progress updates quiet.
                // Creating a channel whose id already exists adds no second channel, so repeating
                // this on every update is allowed.
                NotificationChannel channel = new NotificationChannel("download_app",
                        "下载进度",
                        NotificationManager.IMPORTANCE_LOW);
                channel.enableVibration(false);
                nm.createNotificationChannel(channel);
            }
            nm.notify(task.getNotificationId(), notification);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Request code 1 with FLAG_UPDATE_CURRENT gives every notification the same PendingIntent.
     * NEW_TASK is set because the activity is started from the application context, not from an
     * Activity.
     */
    private PendingIntent buildPendingIntent() {
        Intent intent = new Intent(context, OfferwallActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Synchronizes on this rather than on lock, so it does not wait on listener bookkeeping. If
     * loadIcon returns null, the field stays null and the notification is given a null bitmap.
     */
    private Bitmap getAppIconBitmap() {
        synchronized (this) {
            if (appIconBitmap == null || appIconBitmap.isRecycled()) {
                Drawable drawable = context.getApplicationInfo().loadIcon(context.getPackageManager());
                if (drawable instanceof BitmapDrawable) {
                    appIconBitmap = ((BitmapDrawable) drawable).getBitmap();
                } else if (drawable != null) {
                    // An adaptive or vector icon is drawn onto a bitmap of its own size.
                    appIconBitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(appIconBitmap);
                    drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    drawable.draw(canvas);
                }
            }
            return appIconBitmap;
        }
    }
}
