/*
 * Receives user info, which is null on failure, and the log-out outcome.
 */
package com.bytedance.bdtracker;

import com.elridor.fanli.module.personalinfo.bean.UserInfo;

public interface UserInfoView {

    void showUserInfo(UserInfo userInfo);

    void showLogOutResult(boolean isSuccess);
}
