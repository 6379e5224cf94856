/*
 * Loads the current user's info and logs the user out through UserInfoApi, passing null request
 * params, and forwards each outcome to the view when one is set. A failed info load reaches the
 * view as null. Log-out counts as successful only when the response carries a "success" value of
 * true, and only then is SceneAd's user identity reset to an empty string.
 */
package com.bytedance.bdtracker;

import android.content.Context;

import com.android.volley.VolleyError;
import com.elridor.fanli.business.net.CommonServerError;
import com.elridor.fanli.business.net.bean.NetworkResultHelper;
import com.elridor.fanli.module.personalinfo.bean.UserInfo;

import org.json.JSONObject;

public class UserInfoPresenter {
    private UserInfoApi userInfoApi;
    private UserInfoView view;

    public UserInfoPresenter(Context context, UserInfoView view) {
        userInfoApi = new UserInfoApi(context);
        this.view = view;
    }


    public void loadUserInfo() {
        userInfoApi.fetchUserInfo(null, new NetworkResultHelper<UserInfo>() {
            @Override
            public void onSuccess(UserInfo res) {
                handleUserInfo(res);
            }

            @Override
            public void onFail(CommonServerError error) {
                if (view != null) {
                    // The view must accept null, which here means the request failed.
                    view.showUserInfo(null);
                }
            }

            public void handleUserInfo(UserInfo userInfo) {
                if (view != null) {
                    view.showUserInfo(userInfo);
                }
            }
        });
    }

    /**
     * 退出登录
     */
    public void logOutUser() {
        // Both callbacks end in showLogOutResult, so the view always hears one outcome per call
        // when it is set.
        userInfoApi.logOut(null, new NetCallbacks.SuccessCallback<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                handleLogOut(response);
            }

            public void handleLogOut(JSONObject response) {
                boolean isSuccess = false;
                if (response != null) {
                    // A missing or JSON-null "success" leaves isSuccess false, just as a network
                    // error does below.
                    if (!response.isNull("success")) {
                        isSuccess = response.optBoolean("success", false);
                        if (isSuccess) {
                            SceneAd.setUserIdentify("");
                        }
                    }
                }

                if (view != null) {
                    view.showLogOutResult(isSuccess);
                }
            }


        }, new NetCallbacks.ErrorCallback() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (view != null) {
                    view.showLogOutResult(false);
                }
            }
        });
    }
}
