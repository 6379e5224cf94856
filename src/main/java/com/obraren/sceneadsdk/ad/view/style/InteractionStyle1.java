package com.obraren.sceneadsdk.ad.view.style;

import com.bytedance.bdtracker.BannerAdView3;

import android.content.Context;
import android.view.ViewGroup;

import com.obraren.sceneadsdk.R;

/**
 * The default interaction style: banner, icon, texts, button and countdown; the views of
 * BannerAdView3 in its own layout.
 */
public class InteractionStyle1 extends BannerAdView3 {

    public InteractionStyle1(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.sceneadsdk_interction_style_1;
    }
}
