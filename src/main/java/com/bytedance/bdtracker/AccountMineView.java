package com.bytedance.bdtracker;

import com.elridor.fanli.business.net.bean.mine.AccountMineInfoResponse;

/**
 * View of the "mine" page (AccountMineFragment): receives the loaded "my info".
 */
public interface AccountMineView extends LifecycleCallback {
    void a(AccountMineInfoResponse response);
}
