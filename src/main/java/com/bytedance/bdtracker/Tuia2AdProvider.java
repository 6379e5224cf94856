/*
 * Provider that needs no SDK setup: it marks itself initialized at construction, leaves initSdk
 * empty and supports every ad type.
 */
package com.bytedance.bdtracker;

import android.content.Context;

/**
 * 描述：Tuia2广告包装类
 */

public class Tuia2AdProvider extends AdSdkProvider {

    public Tuia2AdProvider() {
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
        return "tuia2";
    }
}
