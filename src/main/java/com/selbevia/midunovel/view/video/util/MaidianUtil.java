/*
 * Builds and sends one analytics event. build picks the SHOW or CLICK type, chained set calls
 * collect string fields, and post adds device and network details to them and uploads the JSON
 * asynchronously with OkGo. Each builder has its own field map, so events share nothing.
 */
package com.selbevia.midunovel.view.video.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MaidianUtil {

    private String TAG = "MaidianUtil";

    private Map<String, String> mMap;

    public static final int SHOW = 0x01;
    public static final int CLICK = 0x02;

    private String mCode = "0";

    private int type = SHOW;

    private MaidianUtil(int type) {
        this.type = type;
    }

    public static MaidianUtil build(int type) {
        MaidianUtil maidianUtil = new MaidianUtil(type);
        return maidianUtil;
    }

    /**
     * Creates the map on first use; a repeated key keeps the last value. Returns this so calls can
     * be chained.
     */
    public MaidianUtil set(String key, String value) {
        if (mMap == null) {
            mMap = new HashMap<>();
        }
        mMap.put(key, value);
        return this;
    }

    @SuppressLint("CheckResult")
    public void post(Context context) {
        if (mMap == null) {
            mMap = new HashMap<>();
        }
        try {
            final JSONObject jsonObj = new JSONObject();
            JSONObject json = new JSONObject();
            if (mMap != null && mMap.size() != 0) {
                for (Map.Entry<String, String> entry : mMap.entrySet()) {
                    // Concatenating with an empty string turns a null value into the text "null"
                    // instead of dropping the key.
                    json.put(entry.getKey(), "" + entry.getValue());
                }
            }
            // Device fields are written after the custom fields, so a key passed to set such as
            // "version" or "os_type" is overwritten here.
            json.put("version", "1.1.1.0");
            json.put("device_id", CommonUtils.getIMEI(context));
            json.put("device_type", "" + PhoneUtils.getPhoneType());
            json.put("connection_type", "" + NetworkUtils.getNetworkType());
            json.put("os_type", "Android");
            json.put("os_version", "" + Build.VERSION.RELEASE);
            json.put("brand_name", Build.MANUFACTURER);
            json.put("ua", CommonUtils.getUserAgent());
            // The body nests the fields under "json" next to the numeric type (1 for SHOW, 2 for
            // CLICK) and a fixed group.
            jsonObj.put("json", json);
            jsonObj.put("type", type);
            jsonObj.put("group", "1");
            ((PostRequest<String>) OkGo.<String>post("https://engine.adservice.example/api/v1/activity/sdkBuryPoint")
                    .upJson(jsonObj))
                    .execute(new StringCallback() {
                        // Both callbacks ignore the result, so the caller of post never learns
                        // whether the upload succeeded.
                        @Override
                        public void onSuccess(Response<String> response) {
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                        }
                    });
        } catch (Exception e) {
            // Any exception while building or queuing the request is only printed, so post never
            // throws and the event is not sent.
            e.printStackTrace();
        }
    }
}
