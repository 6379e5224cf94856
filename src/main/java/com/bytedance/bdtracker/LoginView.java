/*
 * Receives login errors, login success, and an account list to choose from.
 */
package com.bytedance.bdtracker;

import com.elridor.fanli.module.login.SelectDeviceBean;

public interface LoginView {

    void showError(String error);

    void onLoginSuccess();

    void showDeviceSelect(SelectDeviceBean bean);
}
