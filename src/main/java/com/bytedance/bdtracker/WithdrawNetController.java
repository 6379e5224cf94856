/*
 * Sends the withdrawal POST with the access token in a JSON body, passing both callbacks straight
 * to the request builder.
 */
package com.bytedance.bdtracker;

import android.content.Context;

import com.android.volley.Request;

import org.json.JSONObject;

/**
 * 提现请求控制器
 */

public class WithdrawNetController extends BaseNetController {

    private static final String tag = "WithdrawNetController";

    protected WithdrawNetController(Context context) {
        super(context);
    }

    /**
     * 请求提现
     *
     * @param accessToken
     * @param success
     * @param error
     */
    public void requestWithdraw(String accessToken,
                                NetCallbacks.SuccessCallback<JSONObject> success,
                                NetCallbacks.ErrorCallback error) {
        String url = buildUrl(WithdrawApi.Paths.WITHDRAW_PATH);
        try {
            JSONObject json = new JSONObject();
            // On Android's JSONObject, putting null removes the key, so a null token leaves the
            // field out of the body.
            json.put("accessToken", accessToken);

            newRequestBuilder()
                    .url(url)
                    .json(json)
                    .success(success)
                    .fail(error)
                    .method(Request.Method.POST)
                    .priority(1)
                    .build().request();

        } catch (Exception e) {
            // A failure while building is logged and swallowed, and then neither callback runs.
            LogUtil.logException(tag, e);
            e.printStackTrace();
        }

    }

    @Override
    protected String getServiceName() {
        return "scenead_core_service";
    }

}
