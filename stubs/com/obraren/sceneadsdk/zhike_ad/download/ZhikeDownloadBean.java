// Stand-in for the scene-ad SDK's direct-ad download record (SDK not served).
package com.obraren.sceneadsdk.zhike_ad.download;

public class ZhikeDownloadBean {
    private final String downloadUrl;
    private final String appName;
    private final String packageName;
    private long lastUpdateTime;

    public ZhikeDownloadBean(String downloadUrl, String appName, String packageName) {
        this.downloadUrl = downloadUrl;
        this.appName = appName;
        this.packageName = packageName;
    }

    public String getAppName() {
        return appName;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }
}
