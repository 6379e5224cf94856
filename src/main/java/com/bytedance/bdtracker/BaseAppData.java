/*
 * Holds the app fields that subclasses fill in their constructors and exposes them as a
 * RewardDownloadTask, with the package name used as the task id.
 */
package com.bytedance.bdtracker;

/**
 * 描述：app信息
 */

public abstract class BaseAppData<T> implements RewardDownloadTask {

    public BaseAppData(T data) {


    }

    String appName;
    String packageName;
    String iconUrl;
    String downloadUrl;

    String apkPath;

    /**
     * State starts at 0 and changes only through setState, which the download manager calls on
     * each download or install event.
     */
    private int state = 0;

    @Override
    public String getTaskId () {
        return this.packageName;
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public void setState(int state) {
        this.state = state;
    }

    @Override
    public String getApkPath() {
        return apkPath;
    }

    @Override
    public void setApkPath(String apkPath) {
        this.apkPath = apkPath;
    }


    @Override
    public String getAppName() {
        return appName;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public String getIconUrl() {
        return iconUrl;
    }

}
