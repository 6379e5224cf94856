package com.obraren.sceneadsdk.ad.view.style;

import com.bytedance.bdtracker.NativeAdStyle5;

import android.content.Context;
import android.view.ViewGroup;

import com.obraren.sceneadsdk.R;

/**
 * The native style for one big image: icon, name, text and button over the image; the views of
 * NativeAdStyle5 in its own layout.
 */
public class NativeAdStyle3 extends NativeAdStyle5 {

    public NativeAdStyle3(Context context, ViewGroup container) {
        super(context, container);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.sceneadsdk_native_ad_style_3;
    }
}
