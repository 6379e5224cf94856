/*
 * Initializes FoxSDK with the application from SceneAd rather than the context passed in, marks
 * itself initialized and supports every ad type.
 */
package com.bytedance.bdtracker;

import android.content.Context;

import com.selbevia.midunovel.view.FoxSDK;

/**
 * 描述：推啊狐狸广告包装类
 */

public class TuiaFoxAdProvider extends AdSdkProvider {


    @Override
    public void initSdk(Context context, SceneAdParams config) {
        FoxSDK.init(SceneAd.getApplication());
        this.markInitialized();
    }


    @Override
    public boolean supportsAdType(int adType) {

        return true;
    }

    @Override
    public String getProviderName() {
        return "TuiaFox";
    }
}
