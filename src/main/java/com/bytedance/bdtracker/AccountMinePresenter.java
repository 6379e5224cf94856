package com.bytedance.bdtracker;

import android.content.Context;

import com.elridor.fanli.business.net.CommonServerError;
import com.elridor.fanli.business.net.bean.NetworkResultHelper;
import com.elridor.fanli.business.net.bean.mine.AccountMineInfoResponse;

import org.json.JSONObject;

/**
 * Presenter of the "mine" page: f() loads "my info" (user, balances, withdraw options) from the
 * server and hands it to the view.
 */
public class AccountMinePresenter extends BasePresenter2<AccountMineView> {
    private LoginApi api;

    public AccountMinePresenter(Context context, AccountMineView view) {
        super(context, view);
        api = new LoginApi(context);
    }

    public void f() {
        if (destroyed) {
            return;
        }
        api.getMyNewInfo(new JSONObject(), new NetworkResultHelper<AccountMineInfoResponse>() {
            @Override
            public void onSuccess(AccountMineInfoResponse response) {
                if (!destroyed && view != null) {
                    view.a(response);
                }
            }

            @Override
            public void onFail(CommonServerError error) {
                // The page keeps what it shows; the next visit or login reloads.
            }
        });
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onDestroy() {
        api.release();
        api = null;
    }
}
