package com.bytedance.bdtracker;

/**
 * 描述：适配各自的逻辑
 *
 * 用途：当完成状态，由外部来 决定是否触发安装逻辑
 */

public interface InstallHandler {

    /**
     * 准备安装目标应用
     */
    void onReadyToInstall (RewardDownloadTask task);


}
