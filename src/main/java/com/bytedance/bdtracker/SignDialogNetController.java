/*
 * Builds and sends the two sign-in dialog HTTP requests through the base controller's request
 * builder; results go straight to the given callbacks.
 */
package com.bytedance.bdtracker;

import android.content.Context;

import com.android.volley.Request;

import org.json.JSONObject;

/**
 * 签到弹窗使用的网络请求
 */

public class SignDialogNetController extends BaseNetController {

    private static final String TAG = "ZjtxSignDialogNetController";

    protected SignDialogNetController(Context context) {
        super(context);
    }

    void requestDoubleSign(NetCallbacks.SuccessCallback<JSONObject> successCallback,
                           NetCallbacks.ErrorCallback errorCallback) {

        // Only a path is given here, while requestShowAd names scenead_config_service explicitly.
        // getServiceName below returns scenead_core_service for the base class.
        String result = buildUrl("/api/signIn/double");

        try {

            // An empty JSON object is sent as the params.
            JSONObject params = new JSONObject();
            newRequestBuilder()
                    .setUrl(result)
                    .setParams(params)
                    .setListener(successCallback)
                    .setErrorListener(errorCallback)
                    .setMethod(Request.Method.POST)
                    .build()
                    .send();
        } catch (Exception e) {
            // Exceptions from building or sending are logged and swallowed, so neither callback
            // fires for them.
            LogUtil.logException(TAG, e);
        }

    }

    void requestShowAd(int type,
                       NetCallbacks.SuccessCallback<JSONObject> successCallback,
                       NetCallbacks.ErrorCallback errorCallback) {

        // The type goes into the path; for example, type 2 requests /api/ad/isShowAd/2.
        String result = buildUrl("scenead_config_service", "/api/ad/isShowAd/" + type);

        try {

            JSONObject params = new JSONObject();
            newRequestBuilder()
                    .setUrl(result)
                    .setParams(params)
                    .setListener(successCallback)
                    .setErrorListener(errorCallback)
                    .setMethod(Request.Method.GET)
                    .build()
                    .send();
        } catch (Exception e) {
            LogUtil.logException(TAG, e);
        }

    }

    @Override
    protected String getServiceName() {
        return "scenead_core_service";
    }
}
