package com.bytedance.bdtracker;

/**
 * One app whose download and install earn a reward, tracked by RewardDownloadManager under its
 * task id. States as RewardDownloadManager sets them: 0 started, -2 downloaded and waiting for
 * its install, -1 failed.
 */
public interface RewardDownloadTask {
    String getTaskId();

    int getState();

    void setState(int state);

    String getApkPath();

    void setApkPath(String apkPath);

    String getAppName();

    String getPackageName();

    String getIconUrl();

    /** The ad platform whose download adapter and install handler serve this task. */
    String getProviderName();
}
