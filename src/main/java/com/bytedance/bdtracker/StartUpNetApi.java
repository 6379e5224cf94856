/*
 * Reports app start by posting {"data":{"imei","url"}} to the startUp endpoint under the API base
 * URL and passes raw JSON results to the callbacks.
 */
package com.bytedance.bdtracker;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class StartUpNetApi extends BaseApi {
    public StartUpNetApi(Context context) {
        super(context);
    }

    public StartUpNetApi(Context context, boolean normal) {
        super(context, normal);
    }

    /**
     * 上报启动信息（imei 与 url）
     */
    public void reportStartUp(String imei, String url, final NetCallbacks.SuccessCallback<JSONObject> successListener,
                              final NetCallbacks.ErrorCallback errorListener) {
        try {
            JSONObject jsonObject = new JSONObject();
            JSONObject data = new JSONObject();
            // With org.json, putting a null value removes the key, so a null imei or url leaves
            // that key out of data.
            data.put("imei", imei);
            data.put("url", url);
            jsonObject.put("data", data);
            requestWithMethod("tool-fanli-service/api/startUp", METHOD_POST, jsonObject, successListener, errorListener);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

}
