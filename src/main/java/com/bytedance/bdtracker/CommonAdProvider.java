/*
 * Provider that needs no SDK setup: it marks itself initialized in its constructor, leaves initSdk
 * empty and supports every ad type.
 */
package com.bytedance.bdtracker;

import android.content.Context;

/**
 * 描述：不需要初始化的通用广告
 */

public class CommonAdProvider extends AdSdkProvider {

    public CommonAdProvider() {
        this.markInitialized();
    }

    @Override
    public void initSdk(Context context, SceneAdParams config) {

    }


    @Override
    public boolean supportsAdType(int adType) {

        return true;
    }

    @Override
    public String getProviderName() {
        return "commonad";
    }
}
