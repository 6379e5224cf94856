/*
 * Initializes ToSdk with a builder that is given the TongWan app key, a string joining the prdid
 * and the device id with ##, the debug-mode flag and false, then marks the provider initialized.
 * It supports every ad type.
 */
package com.bytedance.bdtracker;

import android.content.Context;

import com.to.tosdk.ToSdk;

/**
 * 描述：同玩广告包装类
 */
public class TongWanAdProvider extends AdSdkProvider {

    @Override
    public void initSdk(Context context, SceneAdParams config) {
        ToSdk.a_2 toSdk = new ToSdk.a_2()
                .a(config.getTongWanAppKey())
                .b(SceneAd.getPrdid() + "##" + DeviceIdHelper.getDeviceId(context))
                .a(SceneAd.isDebugMode())
                .b(false);
        ToSdk.a(SceneAd.getApplication(), toSdk);

        this.markInitialized();
    }

    @Override
    public boolean supportsAdType(int adType) {

        return true;
    }


    @Override
    public String getProviderName() {
        return "TongWan";
    }
}
