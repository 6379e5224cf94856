/*
 * Initializes the Mintegral SDK with a configuration map built from the Mobvista app id and app
 * key; the provider supports every ad type.
 */
package com.bytedance.bdtracker;

import android.content.Context;
import android.text.TextUtils;

import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.out.MIntegralSDKFactory;

import java.util.Map;

/**
 * 描述：Mobvista 广告包装类
 */

public class MobvistaAdProvider extends AdSdkProvider {

    @Override
    public void initSdk(Context context, SceneAdParams config) {

        final String appId = config.getMobvistaAppId();
        final String appKey = config.getMobvistaAppKey();

        // If either the id or the key is empty, the SDK is not initialized and markInitialized is
        // skipped, so isInitialized keeps returning false.
        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey)) {
            MIntegralSDK sdk = MIntegralSDKFactory.getMIntegralSDK();
            Map<String, String> info = sdk.getMTGConfigurationMap(appId, appKey);
            sdk.init(info, context);

            this.markInitialized();
        }
    }

    @Override
    public boolean supportsAdType(int adType) {
        return true;
    }

    @Override
    public String getProviderName() {
        return "mobvista";
    }

}
