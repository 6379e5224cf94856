package com.elridor.fanli.pushreceiver;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.bytedance.bdtracker.PushManager2;
import com.obraren.stepaward.push.data.MessageInfo;
import com.obraren.stepaward.push.data.PushMessageInfo;

/**
 * Hands the push receivers' tokens, messages and clicks to PushManager2.
 */
public class PushDispatcher {
    private static final PushDispatcher INSTANCE = new PushDispatcher();

    public static PushDispatcher getInstance() {
        return INSTANCE;
    }

    /**
     * The receivers' codes (2 Xiaomi, 3 Huawei) are the older version's; PushManager2 keeps Huawei
     * as 2 and Xiaomi as 3.
     */
    public void dispatchToken(Context context, String token, int code) {
        PushManager2.getInstance(context).updateClientId(code == 2 ? 3 : code == 3 ? 2 : code, token);
    }

    /** A message's JSON: shown, and stored when it is new. */
    public void dispatchMessage(Context context, String json) {
        MessageInfo info = JSON.parseObject(json, MessageInfo.class);
        PushManager2 pushManager = PushManager2.getInstance(context);
        boolean known = pushManager.hasServerMessage(info.getServerId());
        pushManager.onMessageReceived(info);
        if (!known) {
            pushManager.saveMessage(info);
        }
    }

    /** A click on a message's notification runs its response. */
    public void dispatchClick(Context context, String json) {
        PushManager2.getInstance(context).handleResponse(JSON.parseObject(json, PushMessageInfo.class));
    }
}
