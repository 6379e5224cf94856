/*
 * When a task is ready to install, its apk path is passed to ToSdk.a.
 */
package com.bytedance.bdtracker;

import com.to.tosdk.ToSdk;

/**
 * 描述：同玩安装触发
 */

public class TongwanInstallHandler implements InstallHandler {

    @Override
    public void onReadyToInstall(RewardDownloadTask task) {
        ToSdk.a(task.getApkPath());
    }
}
