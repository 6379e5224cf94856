package com.obraren.stepaward.push.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bytedance.bdtracker.PushManager2;
import com.obraren.stepaward.push.data.PushDataModel;

/**
 * A push notification's click (PushManager2.ROUTER_ACTION): runs the stored message's response.
 */
public class NotificationClickReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        PushManager2.getInstance(context).handleResponse(
                PushDataModel.getInstance(context).getMessageByServerId(intent.getStringExtra(PushManager2.SERVER_ID)));
    }
}
