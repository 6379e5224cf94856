/*
 * Login, user-switching, profile and withdrawal calls, each a POST of the caller's JSON to a path
 * under the API base URL through BaseApi.requestWithMethod. Responses are parsed into ResponseBean
 * of the helper's declared type, and the data is handed to onSuccess on the main thread. Failures
 * arrive at onFail as a CommonServerError. A null params object is sent as an empty JSON object.
 */
package com.bytedance.bdtracker;

import android.content.Context;

import com.elridor.fanli.business.net.bean.NetworkResultHelper;

import org.json.JSONObject;

public class LoginApi extends BaseApi {

    /**
     * Login type values for callers building params; nothing in this class reads them.
     */
    public static final String LOGIN_TYPE_PHONE = "phone";
    public static final String LOGIN_TYPE_WECHAT = "wechat";


    /**
     * Set only by the one-argument constructor; the two-argument constructor leaves it null.
     */
    private Context appContext;

    public LoginApi(Context context) {
        super(context);
        appContext = context.getApplicationContext();
    }

    public LoginApi(Context context, boolean normal) {
        super(context, normal);
    }



    public void checkManyUser(JSONObject params, NetworkResultHelper resultHelper) {
        // The helper parameter is raw, but parsing still reads the type argument from the helper
        // object's class. Callers must therefore pass a helper declared with a concrete type.
        requestWithMethod("tool-fanli-service/api/user/checkManyUser", METHOD_POST, params, resultHelper);
    }

    public void login(JSONObject params, NetworkResultHelper resultHelper) {
        requestWithMethod("tool-fanli-service/api/user/login", METHOD_POST, params, resultHelper);
    }

    /**
     * 切换用户
     */

    public void selectUser(JSONObject params, NetworkResultHelper resultHelper) {
        requestWithMethod("tool-fanli-service/api/user/selectUser", METHOD_POST, params, resultHelper);
    }

    /**
     * 获取我的数据
     */
    public void getMyInfo(JSONObject params, NetworkResultHelper resultHelper) {
        requestWithMethod("tool-fanli-service/api/my/info", METHOD_POST, params, resultHelper);
    }

    /**
     * 获取新版我的数据
     */
    public void getMyNewInfo(JSONObject params, NetworkResultHelper resultHelper) {
        requestWithMethod("tool-fanli-service/api/myNew/info", METHOD_POST, params, resultHelper);
    }



    /**
     * 获取提现页数据
     */
    public void getUserWithdrawPage(JSONObject params, NetworkResultHelper resultHelper) {
        requestWithMethod("tool-fanli-service/api/userBalance/getUserWithdrawPage", METHOD_POST, params, resultHelper);
    }

    /**
     * 创建提现
     */
    public void createWithdraw(JSONObject params, NetworkResultHelper resultHelper) {
        requestWithMethod("tool-fanli-service/api/userCreateWithdraw/CreateWithdraw", METHOD_POST, params, resultHelper);
    }

    /**
     * 再次创建提现，与 createWithdraw 使用同一接口
     */
    public void createWithdrawAgain(JSONObject params, NetworkResultHelper resultHelper) {
        requestWithMethod("tool-fanli-service/api/userCreateWithdraw/CreateWithdraw", METHOD_POST, params, resultHelper);
    }

}
