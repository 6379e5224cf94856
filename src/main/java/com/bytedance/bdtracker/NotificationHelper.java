/*
 * Posts app notifications through the NotificationManager of the wrapped context. On Android O and
 * later it uses the channel-based Notification.Builder; before that it uses NotificationCompat or
 * raw Notification fields. One path shows a general alert with a title, text and tap action. The
 * other shows a download notification with a custom layout, stores it in a field and redraws it as
 * progress arrives. updateDownloadProgress relies on showDownloadNotification having run first on
 * the same instance. At 100 the ongoing entry is cancelled and the finished state is posted under
 * a second id.
 */
package com.bytedance.bdtracker;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.elridor.fanli.R;

public class NotificationHelper extends ContextWrapper {


    /**
     * Id of the in-progress download notification; each progress update reposts under it, so the
     * system replaces the previous entry.
     */
    public static final int NOTIFY_ID = 1000;

    /**
     * Starts null and is filled lazily, so always read it through getNotificationManager.
     */
    private NotificationManager notificationManager;

    /**
     * Channel used by showNotification and createBuilderApi26; the two must stay the same id.
     */
    public static final String CHANNEL_ID = "notify";

    /**
     * A separate channel, set up below without lights, vibration or sound, so that frequent
     * progress reposts stay silent.
     */
    private static final String DOWNLOAD_CHANNEL_ID = "download_notify";

    public static final String CHANNEL_NAME = "记账提醒";

    private static final String DOWNLOAD_CHANNEL_NAME = "下载通知";

    public NotificationHelper(Context base) {
        super(base);
    }

    /**
     * 显示通知信息
     *
     * @param requestCode    通知ID
     * @param title          标题
     * @param content        内容
     */
    public void showNotification(PendingIntent resultPendingIntent, int requestCode, String title, String content, long when) {
        // On O and later the channel must exist before anything is posted to it, so createChannel
        // runs on every call here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel();
            Notification notification = createBuilderApi26(resultPendingIntent, title, content, when).build();
            // requestCode doubles as the notification id, so posting again with the same value
            // replaces the earlier notification.
            getNotificationManager().notify(requestCode, notification);
        } else {
            Notification notification = createCompatBuilder(resultPendingIntent, title, content, when).build();
            getNotificationManager().notify(requestCode, notification);
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.O)
    public void createChannel() {
        NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
        getNotificationManager().createNotificationChannel(notificationChannel);
    }


    /**
     * Caches the service after the first lookup; the lookup goes through the wrapped base context.
     */
    private NotificationManager getNotificationManager() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }


    @RequiresApi(api = Build.VERSION_CODES.O)
    public Notification.Builder createBuilderApi26(PendingIntent resultPendingIntent, String title, String content, long when) {
        return new Notification.Builder(getApplicationContext(), CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                .setAutoCancel(true)
                .setWhen(when)
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                .setContentIntent(resultPendingIntent);
    }


    public NotificationCompat.Builder createCompatBuilder(PendingIntent resultPendingIntent, String title, String content, long when) {
        // This builder is given no channel id, so it is used only on the pre-O path of
        // showNotification.
        return new NotificationCompat.Builder(getApplicationContext())
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                .setWhen(when)
                .setContentIntent(resultPendingIntent);
    }

    /**
     * 下载通知信息
     */
    public void showDownloadNotification() {
        Notification notification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(DOWNLOAD_CHANNEL_ID, DOWNLOAD_CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(false);
            notificationChannel.enableVibration(false);
            notificationChannel.setSound(null, null);
            getNotificationManager().createNotificationChannel(notificationChannel);
            Notification.Builder notificationBuilder = new Notification.Builder(getApplicationContext(), DOWNLOAD_CHANNEL_ID);
            // The layout's tv_download_tip, tv_progress and pb_download views are the ones
            // updateDownloadProgress edits later.
            RemoteViews remoteViews = new RemoteViews(this.getPackageName(), R.layout.layout_notification);
            notificationBuilder.setCustomContentView(remoteViews);
            notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
            notificationBuilder.setGroupAlertBehavior(Notification.GROUP_ALERT_SUMMARY);
            notification = notificationBuilder.build();
            // Keeping this object lets updateDownloadProgress change its remote views and repost
            // the same notification.
            downloadNotification = notification;
            getNotificationManager().notify(NOTIFY_ID, notification);
        } else {
            notification = new Notification();
            notification.tickerText = "开始下载";
            notification.icon = R.mipmap.ic_launcher;
            RemoteViews remoteViews = new RemoteViews(this.getPackageName(), R.layout.layout_notification);
            notification.contentView = remoteViews;
            notification.defaults = 8;
            downloadNotification = notification;
            getNotificationManager().notify(NOTIFY_ID, notification);
        }
    }

    private Notification downloadNotification;

    /**
     * 更新下载进度
     *
     * @param progress 下载进度
     */
    public void updateDownloadProgress(int progress) {
        // If showDownloadNotification has not run, the field is null and the progress value is
        // ignored.
        if (downloadNotification != null) {
            // Only an exact 100 takes the completion path; every other value is drawn as ongoing
            // progress.
            if (progress == 100) {
                Intent startIntent = new Intent();
                startIntent.setAction("com.obraren.jdd.update.app");
                // Tapping the finished notification sends a broadcast with the action set above,
                // using request code 0 and no PendingIntent flags.
                PendingIntent contentIntent = PendingIntent.getBroadcast(this, 0, startIntent, 0);
                downloadNotification.contentIntent = contentIntent;
                downloadNotification.contentView.setTextViewText(R.id.tv_download_tip, "下载完成");
                downloadNotification.contentView.setTextViewText(R.id.tv_progress, progress + "%");
                downloadNotification.contentView.setProgressBar(R.id.pb_download, 100, 100, false);
                // Assigning FLAG_AUTO_CANCEL replaces any earlier flags, so the finished entry is
                // removed when it is tapped.
                downloadNotification.flags = Notification.FLAG_AUTO_CANCEL;
                // The progress entry under NOTIFY_ID is removed first; the same object is then
                // posted as a new entry under DOWNLOAD_FINISHED_ID.
                cancelNotification(NOTIFY_ID);
                getNotificationManager().notify(DOWNLOAD_FINISHED_ID, downloadNotification);
            } else {
                downloadNotification.contentView.setTextViewText(R.id.tv_progress, progress + "%");
                // The bar's maximum is fixed at 100, so progress is read as a percentage; for
                // example, 42 shows "42%" and a bar 42 of 100 full.
                downloadNotification.contentView.setProgressBar(R.id.pb_download, 100, progress, false);
                getNotificationManager().notify(NOTIFY_ID, downloadNotification);
            }
        }
    }

    public void cancelNotification(int notificationId) {
        if (getNotificationManager() != null) {
            getNotificationManager().cancel(notificationId);
        }
    }


    /**
     * Kept distinct from NOTIFY_ID so that the finished notification is a separate entry, not an
     * update of the progress one.
     */
    public static final int DOWNLOAD_FINISHED_ID = 1001;

}
