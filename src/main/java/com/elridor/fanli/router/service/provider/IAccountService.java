/*
 * Declares an ARouter provider contract for account data: registering an AccountManager attach
 * listener, reading the account id and user info, and checking login state.
 */
package com.elridor.fanli.router.service.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.quavafen.account.manager.AccountManager;
import com.quavafen.account.bean.UserInfo;

public interface  IAccountService extends IProvider {
    void addLoginListener(AccountManager.AccountAttachListener listener);
    String getAccountId();
    UserInfo getUserInfo(Context context);
    boolean isLoggedIn();
}
