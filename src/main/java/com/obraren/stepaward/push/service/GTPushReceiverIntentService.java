package com.obraren.stepaward.push.service;

import android.content.Context;

import com.bytedance.bdtracker.PushManager2;
import com.elridor.fanli.pushreceiver.PushDispatcher;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTTransmitMessage;

import java.nio.charset.StandardCharsets;

/**
 * Getui's receiving service: reports the client id (type 1) and hands each message to PushManager2
 * through PushDispatcher, which shows it; a message not seen before is stored for its click.
 */
public class GTPushReceiverIntentService extends GTIntentService {
    @Override
    public void onReceiveClientId(Context context, String clientId) {
        PushManager2.getInstance(context).updateClientId(1, clientId);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage message) {
        PushDispatcher.getInstance().dispatchMessage(context, new String(message.getPayload(), StandardCharsets.UTF_8));
    }
}
