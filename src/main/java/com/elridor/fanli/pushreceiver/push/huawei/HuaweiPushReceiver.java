/*
 * Forwards HUAWEI push SDK callbacks to the shared PushDispatcher singleton. Registration tokens
 * go to dispatchToken, tagged with the constant 3. Pass-through payloads go to dispatchMessage.
 * When a notification is opened or one of its buttons is clicked, the first element of the JSON
 * array in the "pushMsg" extra goes to dispatchClick. All logging goes through logMessage, which
 * prefixes the class tag.
 */
package com.elridor.fanli.pushreceiver.push.huawei;

import android.content.Context;
import android.os.Bundle;

import com.huawei.hms.support.api.push.PushReceiver;
import com.bytedance.bdtracker.Logger;
import com.elridor.fanli.pushreceiver.PushDispatcher;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * {@link PushReceiver} for HUAWEI Push Service SDK
 */
public class HuaweiPushReceiver extends PushReceiver {

    private static final String TAG = "HuaweiPushReceiver";

    @Override
    public void onToken(Context context, String token, Bundle extras) {
        logMessage("onToken:" + token);
        PushDispatcher.getInstance().dispatchToken(context, token, 3);
    }

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        try {
            if (msg != null) {
                // Only a non-null payload is logged and dispatched, and the method returns false
                // in every case.
                logMessage("onPushMsg:" + new String(msg, "UTF-8"));
                PushDispatcher.getInstance().dispatchMessage(context, new String(msg));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        if (Event.NOTIFICATION_OPENED.equals(event) || Event.NOTIFICATION_CLICK_BTN.equals(event)) {
            String pushMsg = extras.getString("pushMsg");
            JSONArray jsonArray = null;
            try {
                jsonArray = new JSONArray(pushMsg);
                // If the array is empty, get(0) throws JSONException, which is caught below, so
                // nothing is dispatched.
                if (jsonArray != null && jsonArray.get(0) != null) {
                    PushDispatcher.getInstance().dispatchClick(context, jsonArray.get(0).toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // This runs after the click handling and for every event type, including events whose JSON
        // failed to parse.
        super.onEvent(context, event, extras);
    }

    @Override
    public void onPushState(Context context, boolean pushState) {

    }

    private void logMessage(String msg) {
        Logger.logPush(TAG + " " + msg);
    }
}
