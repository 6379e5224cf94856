/*
 * Fetches the interactive ad config for one access id from the scenead_core_service service. The
 * URL path comes from BaseNetController.buildUrl, the params are an empty JSON object, and results
 * go straight to the caller's success and error callbacks.
 */
package com.bytedance.bdtracker;

import android.content.Context;

import org.json.JSONObject;

/**
 * @description 获取互动广告配置请求
 *
 */
public class HdAdConfigRequest extends BaseNetController {

    protected HdAdConfigRequest(Context context) {
        super(context);
    }

    @Override
    protected String getServiceName() {
        return "scenead_core_service";
    }

    /**
     * 请求配置信息
     *
     * @param successCallback 请求成功回调
     * @param errorCallback   请求失败回调
     */
    protected void requestConfig(String accessId,NetCallbacks.SuccessCallback<JSONObject> successCallback, NetCallbacks.ErrorCallback errorCallback) {
        // accessId is appended to the path as is, so "abc" gives "/api/adInteract/config/abc"; a
        // null id would give ".../config/null".
        String url = buildUrl("/api/adInteract/config/"+accessId);
        JSONObject params = new JSONObject();

        // Method code 0 is GET in Volley's Request.Method numbering.
        newRequestBuilder()
                .setUrl(url)
                .setParams(params)
                .setListener(successCallback)
                .setErrorListener(errorCallback)
                .setMethod(0)
                .build()
                .send();
    }
}
