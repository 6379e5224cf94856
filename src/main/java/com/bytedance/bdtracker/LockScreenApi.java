package com.bytedance.bdtracker;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tells the server whether this user wants lock-screen ads:
 * POST {api host}scenead_core_service/api/lockScreenAd/status with {"status": true|false}.
 */
public class LockScreenApi extends BaseNetController {

    public LockScreenApi(Context context) {
        super(context);
    }

    @Override
    protected String getServiceName() {
        return "scenead_core_service";
    }

    public void modifyAdStatus(boolean open, NetCallbacks.SuccessCallback<JSONObject> success,
                               NetCallbacks.ErrorCallback error) {
        JSONObject params = new JSONObject();
        try {
            params.put("status", open);
        } catch (JSONException e) {
            LogUtil.logException(null, e);
        }
        newRequestBuilder()
                .setUrl(buildUrl("/api/lockScreenAd/status"))
                .setParams(params)
                .setListener(success)
                .setErrorListener(error)
                .setMethod(1)
                .build().send();
    }
}
