/*
 * Reports a coin click by posting {"data":{"code","coinId","type"}} to the clickCoin endpoint
 * under the API base URL, with raw JSON callbacks.
 */
package com.bytedance.bdtracker;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class CoinNetApi extends BaseApi {
    public CoinNetApi(Context context) {
        super(context);
    }

    public CoinNetApi(Context context, boolean normal) {
        super(context, normal);
    }


    /**
     * 上报金币点击
     */
    public void clickCoin(int code, int coinId, int type, final NetCallbacks.SuccessCallback<JSONObject> successListener, final NetCallbacks.ErrorCallback errorListener) {
        try {
            JSONObject data = new JSONObject();
            data.put("code", code);
            data.put("coinId", coinId);
            data.put("type", type);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("data", data);
            requestWithMethod("tool-fanli-service/api/clickCoin", METHOD_POST, jsonObject, successListener, errorListener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
