/*
 * Runs the sign-in dialog's two requests, double sign-in and whether to show an ad, and reports
 * their progress on the default EventBus. Each request method posts a REQUEST state event and asks
 * SignDialogNetController to send the call. It then posts SUCCESS with the response parsed into
 * its bean, or ERROR without data. If sending itself throws, the controller only logs the
 * exception, so subscribers see REQUEST with no outcome.
 */
package com.bytedance.bdtracker;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.obraren.sceneadsdk.zjtxSignInDialog.data.ZjtxSignInDoubleBean;
import com.obraren.sceneadsdk.zjtxSignInDialog.data.ZjtxSignInShowAdBean;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 签到弹窗管理器，用于签到弹窗的数据获取
 */
public class SignDialogManager {

    private static volatile SignDialogManager instance;

    private Context appContext;

    // 网络请求
    private final SignDialogNetController netController;

    private SignDialogManager(Context context) {

        // The first caller's context is used; context arguments to later getInstance calls are
        // ignored.
        appContext = context.getApplicationContext();

        netController = new SignDialogNetController(appContext);
    }

    public static SignDialogManager getInstance(Context context) {

        if (instance == null) {
            synchronized(SignDialogManager.class) {
                if (instance == null) {
                    instance = new SignDialogManager(context);
                }
            }
        }

        return instance;
    }

    public void requestDoubleSign() {

        // 开始签到
        EventBus.getDefault().post(new SignDoubleEvent(SignDoubleEvent.STATE_REQUEST));

        netController.requestDoubleSign(new NetCallbacks.SuccessCallback<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                handleResponse(response);
            }

            public void handleResponse(JSONObject response) {
                // The whole response JSON is mapped onto the bean, not a nested field.
                ZjtxSignInDoubleBean zjtxSignInDoubleBean = JSON.parseObject(response.toString(), ZjtxSignInDoubleBean.class);
                EventBus.getDefault().post(new SignDoubleEvent(SignDoubleEvent.STATE_SUCCESS, zjtxSignInDoubleBean));
            }
        }, new NetCallbacks.ErrorCallback() {
            @Override
            public void onErrorResponse(VolleyError error) {
                EventBus.getDefault().post(new SignDoubleEvent(SignDoubleEvent.STATE_ERROR));
            }
        });

    }

    public void requestShowAd(int type) {

        // 开始请求
        EventBus.getDefault().post(new SignShowAdEvent(SignDoubleEvent.STATE_REQUEST));

        netController.requestShowAd(type, new NetCallbacks.SuccessCallback<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                handleResponse(response);
            }

            public void handleResponse(JSONObject response) {
                ZjtxSignInShowAdBean zjtxSignInShowAdBean = JSON.parseObject(response.toString(), ZjtxSignInShowAdBean.class);
                EventBus.getDefault().post(new SignShowAdEvent(SignShowAdEvent.STATE_SUCCESS, zjtxSignInShowAdBean));
            }
        }, new NetCallbacks.ErrorCallback() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Error events carry no data, so subscribers must check the state before reading
                // the bean.
                EventBus.getDefault().post(new SignShowAdEvent(SignShowAdEvent.STATE_ERROR));
            }
        });


    }

}
