/*
 * Runs a WeChat login against the server and tells a LoginView how it went. loginByWechat stores
 * the login payload in loginParams, then asks checkManyUser whether the openid maps to several
 * accounts. A zero answer sends that stored payload to login, and any other answer hands the
 * account list to the view so the user can choose. A successful login saves the token, posts a
 * LoginEvent on EventBus, notifies the view and tracks an analytics event. switchAccount does the
 * same save, post and notify with a chosen changeToken. onDestroy sets destroyed and drops the
 * view, and every view call in the callbacks checks that flag first.
 */
package com.bytedance.bdtracker;

import android.content.Context;

import com.elridor.fanli.application.QuavafenApplication;
import com.elridor.fanli.business.net.CommonServerError;
import com.elridor.fanli.business.net.bean.NetworkResultHelper;
import com.elridor.fanli.business.net.bean.account.CheckManyUserDto;
import com.elridor.fanli.business.net.bean.account.LoginResultBean;
import com.elridor.fanli.module.login.SelectDeviceBean;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginPresenter implements Presenter {

    /**
     * Set only by onDestroy. Network callbacks can arrive after that point, so each callback tests
     * this flag before touching the view, which is null by then.
     */
    private boolean destroyed;
    private LoginView view;
    private LoginApi loginApi;
    /**
     * Written by loginByWechat and read later by checkDeviceAndLogin, so the login can only be
     * started from loginByWechat's check. A second loginByWechat before the first answer arrives
     * replaces the payload that the first one will send.
     */
    private JSONObject loginParams;
    private LoginState loginState;

    public LoginPresenter(Context context, LoginView view){
        this.view = view;
        loginApi = new LoginApi(context);
        loginState = new LoginState(context);
    }

    public void loginByWechat(String wxOpenid, String wxUnionid, String wxAvatarUrl, String wxNickName){
        JSONObject data = new JSONObject();
        try {
            data.put("loginType", 1);
            data.put("wxAvatarUrl", wxAvatarUrl);
            data.put("wxNickName", wxNickName);
            data.put("wxOpenid", wxOpenid);
            data.put("wxUnionid", wxUnionid);

            // Built before the check request goes out so that the success callback finds it ready.
            // Its shape is {"data": {loginType, avatar, nickname, openid, unionid}}.
            loginParams = new JSONObject();
            loginParams.put("data", data);



            //登录前判断是否存在多个用户
            try {
                JSONObject params = new JSONObject();
                JSONObject temp = new JSONObject();
                // The account check sends only the openid, wrapped under "data" in the same way as
                // the login payload.
                temp.put("wxOpenid", wxOpenid);
                params.put("data", temp);


                loginApi.checkManyUser(params, new NetworkResultHelper<CheckManyUserDto>() {
                    @Override
                    public void onSuccess(CheckManyUserDto res) {
                        onCheckResult(res);
                    }

                    @Override
                    public void onFail(CommonServerError error) {
                        if (!destroyed){
                            // A null error falls back to a fixed generic message instead of
                            // calling getMsg.
                            view.showError(error == null ? "出错了，请稍后再试" : error.getMsg());
                        }
                    }

                    public void onCheckResult(CheckManyUserDto mTempData) {
                        // Zero goes straight to login with the saved payload. Any other value
                        // builds a SelectDeviceBean from the returned user list plus this call's
                        // nickname and openid. The login request still runs after onDestroy; only
                        // the view update is skipped.
                        if (0 == mTempData.getIsManyUser()){
                            checkDeviceAndLogin();
                        }else {
                            SelectDeviceBean selectDeviceBean = new SelectDeviceBean(mTempData.getUserMessageDtos(), wxNickName, wxOpenid);
                            if (!destroyed){
                                view.showDeviceSelect(selectDeviceBean);
                            }
                        }
                    }
                });
            }catch (Exception e){
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 用保存的微信信息登录
     */
    private void checkDeviceAndLogin(){
        // Sends the payload saved by loginByWechat; on failure only the view is told.
        try {
            loginApi.login(loginParams, new NetworkResultHelper<LoginResultBean>() {
                @Override
                public void onSuccess(LoginResultBean res) {
                    handleLoginResult(res);
                }

                @Override
                public void onFail(CommonServerError error) {
                    if (!destroyed){
                        view.showError(error == null ? "出错了，请稍后再试" : error.getMsg());
                    }
                }

                public void handleLoginResult(LoginResultBean bean) {
                    // The token is stored before the event is posted and before the view is told,
                    // so anything reacting to either already finds the new token.
                    AccountStore.saveToken(QuavafenApplication.getAppContext(), bean.getToken());
                    LoginEvent loginEvent = new LoginEvent(3, bean);
                    EventBus.getDefault().post(loginEvent);

                    if (!destroyed){
                        view.onLoginSuccess();
                    }

                    // Called outside the destroyed check, so the analytics event is sent even when
                    // the screen is gone.
                    reportLoginEvent();
                }
            });
        }catch (Exception e){
        }
    }

    /**
     * Reads the first-login flag and clears it once read, so only the first successful login
     * reports true. The first call gives s = true and stores false; every later call gives false.
     * With no LoginState the reported flag is false.
     */
    private void reportLoginEvent(){
        boolean s = false;
        if (loginState != null){
            s = loginState.isFirstLogin();
            if (s){
                loginState.setFirstLogin(false);
            }
        }

        try{
            JSONObject params = new JSONObject();
            params.put("log_in_type", "微信");
            params.put("is_first_log_in", s);
            Preconditions.track2("log_in", params);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * 切换账号
     */
    public void switchAccount(String changeToken, String wxOpenid) {
        // Sends the chosen changeToken and openid under "data". On success that same changeToken
        // becomes the saved token and is wrapped in a fresh LoginResultBean. Unlike
        // checkDeviceAndLogin, this path tracks no analytics event.
        JSONObject params = new JSONObject();
        try {
            JSONObject data = new JSONObject();
            data.put("changeToken", changeToken);
            data.put("wxOpenid", wxOpenid);
            params.put("data", data);

            loginApi.selectUser(params, new NetworkResultHelper<Object>() {
                @Override
                public void onSuccess(Object res) {
                    AccountStore.saveToken(QuavafenApplication.getAppContext(), changeToken);
                    LoginEvent loginEvent = new LoginEvent(3, new LoginResultBean(0, changeToken));
                    EventBus.getDefault().post(loginEvent);

                    if (!destroyed){
                        view.onLoginSuccess();
                    }
                }

                @Override
                public void onFail(CommonServerError error) {
                    if (!destroyed){
                        view.showError(error == null ? "出错了，请稍后再试" : error.getMsg());
                    }
                }
            });
        }catch (Exception e){
        }
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDestroy() {
        // Pending requests are not cancelled; their callbacks check this flag instead.
        destroyed = true;
        view = null;
    }
}
