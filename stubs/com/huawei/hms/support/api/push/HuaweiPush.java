// Stand-in for Huawei Mobile Services' push API (not served): hands out a token for this install, and
// hands it, as the push service does, to the app's declared PushReceiver (onToken). The push
// server's side: a pass-through message goes to the receiver's onPushMsg; a notification message is
// shown, and its click goes to the receiver's onEvent.
package com.huawei.hms.support.api.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;
import com.huawei.hms.support.api.entity.push.TokenResp;

import java.util.UUID;

public class HuaweiPush {
    public static final Object PUSH_API = new Object();

    public static class HuaweiPushApi {
        private static final String TOKEN = UUID.randomUUID().toString();

        public static void enableReceiveNormalMsg(HuaweiApiClient client, boolean enable) {
        }

        public static PendingResult<TokenResult> getToken(HuaweiApiClient client) {
            Context context = client.getContext();
            context.sendBroadcast(toReceiver(context, PushReceiver.ACTION_TOKEN).putExtra("device_token", TOKEN));
            return new PendingResult<>(new TokenResult(new TokenResp(TOKEN, 0)));
        }
    }

    /** The push server sends this phone a pass-through message. */
    public static void sendMessage(Context context, byte[] message) {
        context.sendBroadcast(toReceiver(context, PushReceiver.ACTION_MESSAGE).putExtra("msg_data", message));
    }

    /** The push server sends this phone a notification message; pushMsg is its JSON array of extras. */
    public static void sendNotification(Context context, String title, String content, String pushMsg) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel("hms_push", "Push", NotificationManager.IMPORTANCE_DEFAULT));
        int id = (int) (System.nanoTime() & 0xffffff);
        PendingIntent click = PendingIntent.getBroadcast(context, id,
                toReceiver(context, PushReceiver.ACTION_CLICK).putExtra("pushMsg", pushMsg), PendingIntent.FLAG_IMMUTABLE);
        manager.notify(id, new Notification.Builder(context, "hms_push").setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(title).setContentText(content).setContentIntent(click).setAutoCancel(true).build());
    }

    /** The SDK's broadcasts reach the receiver that the app declares for their action. */
    private static Intent toReceiver(Context context, String action) {
        return new Intent(action).setPackage(context.getPackageName());
    }
}
