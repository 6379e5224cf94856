/*
 * Copies app name, package name, icon URL, apk path and download URL from a DefaultAppData into
 * the task fields, and reports Jinlin as the provider.
 */
package com.bytedance.bdtracker;

/**
 * 描述：金麟app信息
 */

public class JinlinAppData extends BaseAppData<DefaultAppData> {


    public JinlinAppData(DefaultAppData jinlinData) {
        super(jinlinData);

        // A null source leaves every field null.
        if (jinlinData != null) {
            this.appName = jinlinData.getAppName();

            this.packageName = jinlinData.getPackageName();

            this.iconUrl = jinlinData.getIconUrl();

            this.apkPath = jinlinData.getApkPath();

            this.downloadUrl = jinlinData.getDownloadUrl();
        }
    }

    @Override
    public String getProviderName() {
        return "Jinlin";
    }
}
