/*
 * Account service registered at route "/service/account", the path LoginInterceptor looks up. Each
 * method delegates to the AccountManager singleton, so login state, account ID, user info and
 * listeners all come from that shared manager.
 */
package com.elridor.fanli.router.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.elridor.fanli.router.service.provider.IAccountService;
import com.quavafen.account.bean.UserInfo;
import com.quavafen.account.manager.AccountManager;

@Route(path = "/service/account")
public class AccountServiceImpl implements IAccountService {
    private Context context;

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public String getAccountId() {
        return AccountManager.getInstance().getAccountId();
    }

    @Override
    public UserInfo getUserInfo(Context context) {
        return AccountManager.getInstance().getUserInfo();
    }

    @Override
    public void addLoginListener(AccountManager.AccountAttachListener listener) {
        AccountManager.getInstance().addLoginListener(listener);
    }

    @Override
    public boolean isLoggedIn() {
        return AccountManager.getInstance().isLoggedIn();
    }
}
