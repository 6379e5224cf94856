/*
 * Initializes TTAdSdk from the configured app id and app name, then marks the provider
 * initialized. On the first activity resume it asks the SDK to request any permissions it needs,
 * and it lists the ad types this provider supports.
 */
package com.bytedance.bdtracker;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * 描述：聚合穿山甲广告包装类
 */

public class CsjAdProvider extends AdSdkProvider {

    @Override
    public void initSdk(Context context, SceneAdParams config) {
        TTAdSdk.init(context,
                new TTAdConfig.Builder()
                        .appId(config.getCsjAppId())
                        .useTextureView(true)
                        .appName(config.getAppName())
                        .titleBarTheme(1)
                        .allowShowNotify(true)
                        .allowShowPageWhenScreenLock(true)
                        .debug(false)
                        .directDownloadNetworkType(4, 3, 5, 2)
                        .supportMultiProcess(false)
                        .build());

        // The provider is marked initialized as soon as TTAdSdk.init returns, without waiting for
        // any result from the SDK.
        this.markInitialized();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        super.onActivityResumed(activity);
        // permissionPending is cleared after the first resume whether or not a request was made,
        // so later resumes never ask again.
        if (permissionPending) {
            TTAdSdk.getAdManager().requestPermissionIfNecessary(activity);
        }

        permissionPending = false;
    }


    @Override
    public boolean supportsAdType(int adType) {
        return (adType == 2 || adType == 4 || adType == 6 ||  adType == 8 || adType == 9 ||
                adType == 10 || adType == 11 || adType == 12 || adType == 13);
    }

    @Override
    public String getProviderName() {
        return "CSJ";
    }

}
