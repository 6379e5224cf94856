// Stand-in for the Xiaomi push SDK's client (MiPushClient, not served): registers this install under a
// register id it keeps and hands the result ("register", 0, [id]) to the app's declared
// PushMessageReceiver (onCommandResult). The push server's side: a pass-through message goes to the
// receiver's onReceivePassThroughMessage; a notification message is shown and reported arrived
// (onNotificationMessageArrived), and its click goes to onNotificationMessageClicked.
package com.bytedance.bdtracker;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.io.Serializable;
import java.util.Collections;
import java.util.UUID;

public class XiaomiPushClient {
    public static void registerPush(Context context, String appId, String appKey) {
        SharedPreferences prefs = context.getSharedPreferences("mipush_registration", Context.MODE_PRIVATE);
        String regId = prefs.getString("reg_id", null);
        if (regId == null) {
            regId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("reg_id", regId).apply();
        }
        context.sendBroadcast(toReceiver(context, PushMessageReceiver.ACTION_RECEIVE_MESSAGE,
                new MiPushCommandMessage("register", 0, Collections.singletonList(regId))));
    }

    /** The push server sends this phone a message. */
    public static void sendMessage(Context context, MiPushMessage message) {
        if (message.getPassThrough() == 1) {
            context.sendBroadcast(toReceiver(context, PushMessageReceiver.ACTION_RECEIVE_MESSAGE, message));
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel("mipush", "Push", NotificationManager.IMPORTANCE_DEFAULT));
        int id = (int) (System.nanoTime() & 0xffffff);
        PendingIntent click = PendingIntent.getBroadcast(context, id,
                toReceiver(context, PushMessageReceiver.ACTION_RECEIVE_MESSAGE, message), PendingIntent.FLAG_IMMUTABLE);
        manager.notify(id, new Notification.Builder(context, "mipush").setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(message.getTitle()).setContentText(message.getDescription())
                .setContentIntent(click).setAutoCancel(true).build());
        context.sendBroadcast(toReceiver(context, PushMessageReceiver.ACTION_MESSAGE_ARRIVED, message));
    }

    /** The SDK's broadcasts reach the receiver that the app declares for their action. */
    private static Intent toReceiver(Context context, String action, Serializable message) {
        return new Intent(action).setPackage(context.getPackageName()).putExtra(PushMessageReceiver.KEY_MESSAGE, message);
    }
}
