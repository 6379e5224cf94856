/*
 * Provider that needs no SDK setup: it marks itself initialized in its constructor, leaves initSdk
 * empty and reports support for every ad type.
 */
package com.bytedance.bdtracker;

import android.content.Context;

/**
 * 描述：互动广告SDK封装类
 */

public class HuDongAdProvider extends AdSdkProvider {

    public HuDongAdProvider() {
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
        return "HuDong";
    }

}
