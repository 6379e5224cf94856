/*
 * Runs a withdrawal. It posts a start event, sends the user identity as the access token through
 * WithdrawNetController, then posts the parsed WithdrawBean on success or an error event on
 * failure. A lazily created singleton keeps the application context for the toasts.
 */
package com.bytedance.bdtracker;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.obraren.sceneadsdk.withdraw.data.WithdrawBean;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 提现控制器
 */

public class WithdrawController {

    private static volatile WithdrawController instance;
    private Context appContext;

    private WithdrawNetController netController;

    private WithdrawController(Context context) {
        appContext = context.getApplicationContext();
        netController = new WithdrawNetController(context.getApplicationContext());
    }

    public static WithdrawController getInstance(Context context) {
        if (instance == null) {
            // The lock is taken on WithdrawNetController.class rather than on this class; the
            // second null check inside it still allows only one construction among callers of this
            // method.
            synchronized (WithdrawNetController.class) {
                if (instance == null) {
                    instance = new WithdrawController(context);
                }
            }
        }

        return instance;
    }

    /**
     * 请求提现
     */
    public void requestWithdraw() {
        // The identity is read once before the request, and its value is passed on as it is.
        String accessToken = SceneAd.getUserIdentify();
        EventBus.getDefault().post(new WithdrawEvent(WithdrawEvent.TYPE_ONE));

        netController.requestWithdraw(accessToken, new NetCallbacks.SuccessCallback<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                WithdrawBean withdrawBean = JSON.parseObject(response.toString(), WithdrawBean.class);
                // TYPE_TWO is posted before any toast, so subscribers get the result even when
                // there is no message.
                EventBus.getDefault().post(new WithdrawEvent(WithdrawEvent.TYPE_TWO, withdrawBean));
                // The server message is shown only when it is neither null nor empty.
                if (!TextUtils.isEmpty(withdrawBean.getMsg())) {
                    ToastUtil2.makeText(appContext, withdrawBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new NetCallbacks.ErrorCallback() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // The error toast comes first, then TYPE_THREE without a payload.
                ErrorToastHelper.handleError(appContext, error);
                EventBus.getDefault().post(new WithdrawEvent(WithdrawEvent.TYPE_THREE));
            }
        });
    }
}
