/*
 * Placeholder provider: it reports itself as initialized, does nothing on init and supports no ad
 * type.
 */
package com.bytedance.bdtracker;

import android.content.Context;

/**
 * 描述：当请求的广告SDK不是外部调用时，生成该类，避免出现请求SDK不存在转化导致的报错
 */

public class EmptyAdProvider extends AdSdkProvider {

    @Override
    public void initSdk(Context context, SceneAdParams config) {
    }


    /**
     * Always returns true, so the provider reads as ready even though markInitialized is never
     * called.
     */
    @Override
    public boolean isInitialized() {
        return true;
    }


    @Override
    public boolean supportsAdType(int adType) {
        return false;
    }


    @Override
    public String getProviderName() {
        return "EMPTY";
    }


}
