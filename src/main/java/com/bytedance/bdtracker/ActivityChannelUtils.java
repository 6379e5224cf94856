package com.bytedance.bdtracker;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.blankj.utilcode.util.SPStaticUtils;

import org.json.JSONObject;

/**
 * 存储活动渠道
 */
public class ActivityChannelUtils {

    private static String channel = "";
    private static String KEY_CHANNEL = "sp_ActivityChannel";
    private static String KEY_CAN_LOAD = "sp_ActivityChannel_can_load";
    private static String pendingChannel = "";
    private static boolean firstRead = true;
    /**
     * Read once at class load; setCanLoad keeps memory and prefs in step.
     */
    private static boolean canLoad = SPStaticUtils.getBoolean(KEY_CAN_LOAD, true);

    public static String getChannel(final Context context) {

        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }
        // Prefs are read at most once; after that an empty channel stays empty until setChannel.
        if (firstRead) {
            channel = SPStaticUtils.getString(KEY_CHANNEL);
            firstRead = false;
        }
        return channel;
    }

    public static void initChannel(final Context context) {
        channel = SPStaticUtils.getString(KEY_CHANNEL);
        if (!TextUtils.isEmpty(channel)) {
            return;
        }
        // 剪切板
        try {
            // Clipboard text is kept as a pending channel for fetchChannel, and the clipboard is
            // then cleared so it is read only once.
            CharSequence clipboardText = CommonUtils2.getClipboardText(context);
            if (!TextUtils.isEmpty(clipboardText)) {
                pendingChannel = clipboardText.toString();
                CommonUtils2.copyToClipboard(context, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static boolean isCanLoad() {
        return canLoad;
    }

    public static void setCanLoad(boolean canLoad) {
        SPStaticUtils.put(KEY_CAN_LOAD, canLoad);
        ActivityChannelUtils.canLoad = canLoad;
    }

    public static void setChannel(String channel) {
        // Empty values are ignored, so a stored channel is never blanked.
        if (TextUtils.isEmpty(channel)) {
            return;
        }
        ActivityChannelUtils.channel = channel;
        SPStaticUtils.put(KEY_CHANNEL, channel);
    }

    public static void fetchChannel(Context context, final NetCallbacks.SuccessCallback<JSONObject> callback) {
        // pendingChannel is sent as the body; it is "" unless initChannel found clipboard text.
        new JsonRequest(context).post(UrlBuilder.getActivityChannelUrl(context), pendingChannel, json -> deliverSuccess(callback, json), error -> deliverError(callback, error));
    }


    private static void deliverSuccess(NetCallbacks.SuccessCallback<JSONObject> callback, JSONObject response) {
        if (callback != null) {
            callback.onResponse(response);
        }
    }


    private static void deliverError(NetCallbacks.SuccessCallback<JSONObject> callback, VolleyError error) {
        if (callback != null) {
            // Errors reach the same callback as a null response, so callers must handle null.
            callback.onResponse(null);
        }
    }
}
