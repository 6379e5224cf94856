package com.obraren.stepaward.push.service;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.bytedance.bdtracker.PushManager2;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTTransmitMessage;
import com.obraren.stepaward.push.data.MessageInfo;

import java.nio.charset.StandardCharsets;

/**
 * Getui's receiving service: reports the client id (type 1) and hands each message to PushManager2,
 * which shows it; a message not seen before is stored for its click.
 */
public class GTPushReceiverIntentService extends GTIntentService {
    @Override
    public void onReceiveClientId(Context context, String clientId) {
        PushManager2.getInstance(context).updateClientId(1, clientId);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage message) {
        MessageInfo info = JSON.parseObject(new String(message.getPayload(), StandardCharsets.UTF_8), MessageInfo.class);
        PushManager2 pushManager = PushManager2.getInstance(context);
        boolean known = pushManager.hasServerMessage(info.getServerId());
        pushManager.onMessageReceived(info);
        if (!known) {
            pushManager.saveMessage(info);
        }
    }
}
