/*
 * Posts user-info and log-out requests to primaryHost, passing params through unchanged. The info
 * call reports through a NetworkResultHelper; log-out reports through separate success and error
 * callbacks.
 */
package com.bytedance.bdtracker;

import android.content.Context;

import com.elridor.fanli.business.net.bean.NetworkResultHelper;

import org.json.JSONObject;

public class UserInfoApi extends BaseApi {


    public UserInfoApi(Context context) {
        super(context);
    }

    public void fetchUserInfo(JSONObject params, NetworkResultHelper callback) {
        request("tool-fanli-service/api/my/userInfo", primaryHost, params, callback);
    }

    /**
     * 退出登录
     */
    public void logOut(JSONObject params, NetCallbacks.SuccessCallback<JSONObject> callback, NetCallbacks.ErrorCallback errCallback) {
        request("tool-fanli-service/api/logOut", primaryHost, params, callback, errCallback);
    }
}
