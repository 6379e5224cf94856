package com.bytedance.bdtracker;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request helpers of the app: the common "phead" header, the login token and web page addresses.
 */
public class RequestHeaderHelper {

    /**
     * Common header sent with API requests and web pages: product, device, version, channel and
     * the login token ("" when logged out).
     */
    public static JSONObject a(Context context) {
        JSONObject phead = new JSONObject();
        try {
            phead.put("prdid", ProductConfig.PRODUCT_ID);
            phead.put("deviceid", DeviceIdHelper.getDeviceId(context));
            phead.put("distinctId", SensorsIdStore.getDistinctId(context));
            phead.put("version", BuildConfig.VERSION_NAME);
            phead.put("vcode", BuildConfig.VERSION_CODE);
            phead.put("channel", ChannelReader.getChannel(context));
            phead.put("platform", "android");
            phead.put("token", b(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return phead;
    }

    public static String b(Context context) {
        return AccountStore.getToken(context);
    }

    public static String b(String path) {
        return UrlConfig.getUrl(path);
    }
}
