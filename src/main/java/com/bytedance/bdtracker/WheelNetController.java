/*
 * Builds the HTTP requests behind the wheel flow. Each URL comes from buildUrl, and each request
 * goes through the base class's request builder. Every method passes its success and error
 * callbacks through unchanged, and WheelController turns the responses into events. Any exception
 * while building the body or the request is logged and swallowed, so in that case neither callback
 * runs.
 */
package com.bytedance.bdtracker;

import android.content.Context;

import com.android.volley.Request;

import org.json.JSONObject;

/**
 * 转盘网络请求控制器
 */

public class WheelNetController extends BaseNetController {

    /**
     * The tag comes from the runtime class, so a subclass would log under its own name.
     */
    private final String tag = getClass().getSimpleName();

    protected WheelNetController(Context context) {
        super(context);
    }

    /**
     * 转盘首页
     */
    void requestWheelIndex(NetCallbacks.SuccessCallback<JSONObject> success, NetCallbacks.ErrorCallback error) {

        // GET request for the wheel's index data; an empty JSON object is still attached as the
        // body.
        String url = buildUrl("/api/turntable/index");

        try {
            JSONObject json = new JSONObject();

            newRequestBuilder()
                    .url(url)
                    .json(json)
                    .success(success)
                    .fail(error)
                    .method(Request.Method.GET)
                    .build().request();

        } catch (Exception e) {
            LogUtil.logException(tag, e);
            e.printStackTrace();
        }
    }

    void requestTurntable(NetCallbacks.SuccessCallback<JSONObject> success,
                          NetCallbacks.ErrorCallback error) {

        // POST with an empty JSON object as its body.
        String url = buildUrl("/api/turntable");

        try {
            JSONObject json = new JSONObject();

            newRequestBuilder()
                    .url(url)
                    .json(json)
                    .success(success)
                    .fail(error)
                    .method(Request.Method.POST)
                    .build().request();

        } catch (Exception e) {
            LogUtil.logException(tag, e);
            e.printStackTrace();
        }

    }

    void requestExtConfig(int value, NetCallbacks.SuccessCallback<JSONObject> success,
                          NetCallbacks.ErrorCallback error) {

        // The value is joined into the path, so 42 gives /api/turntable/extConfig/42, sent as a
        // GET.
        String url = buildUrl("/api/turntable/extConfig/" + value);

        try {
            JSONObject json = new JSONObject();

            newRequestBuilder()
                    .url(url)
                    .json(json)
                    .success(success)
                    .fail(error)
                    .method(Request.Method.GET)
                    .build().request();

        } catch (Exception e) {
            LogUtil.logException(tag, e);
            e.printStackTrace();
        }

    }

    void requestDouble(long coinDetailId,int businessType,int coinDetailType, NetCallbacks.SuccessCallback<JSONObject> success,
                       NetCallbacks.ErrorCallback error) {

        String url = buildUrl("/api/turntable/double");

        try {
            JSONObject json = new JSONObject();
            // The three arguments become JSON fields; a JSONException from put lands in the catch
            // below, and no request is sent.
            json.put("businessType",businessType);
            json.put("coinDetailId",coinDetailId);
            json.put("coinDetailType",coinDetailType);

            newRequestBuilder()
                    .url(url)
                    .json(json)
                    .success(success)
                    .fail(error)
                    .method(Request.Method.POST)
                    .build().request();

        } catch (Exception e) {
            LogUtil.logException(tag, e);
            e.printStackTrace();
        }

    }

    void requestBigWheelAdClickAward(NetCallbacks.SuccessCallback<JSONObject> success,
                                     NetCallbacks.ErrorCallback error) {

        // POST with an empty JSON body; WheelController reads the response's userCoinDetail.
        String url = buildUrl("/api/bigWheelAdClickAward");

        try {
            JSONObject json = new JSONObject();
            newRequestBuilder()
                    .url(url)
                    .json(json)
                    .success(success)
                    .fail(error)
                    .method(Request.Method.POST)
                    .build().request();

        } catch (Exception e) {
            LogUtil.logException(tag, e);
            e.printStackTrace();
        }
    }

    @Override
    protected String getServiceName() {
        // Service name handed to the base class; WithdrawNetController returns the same value.
        return "scenead_core_service";
    }

}
