/*
 * Native ad view with icon, title, description, action button and close button views, but no
 * banner, tag or renderer. setupHolder leaves the adapter unset, and the root view is the ad
 * container. When the inherited closable flag is set, onAdLoaded lays a LittleRewardView over the
 * root.
 */
package com.bytedance.bdtracker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.ad.reward_download.view.LittleRewardView;

public class NoBannerNativeAdStyle extends CloseButtonAdView {
    public NoBannerNativeAdStyle(Context context, ViewGroup container) {
        super(context, container);
    }

    @Override
    protected void setupHolder() {
    }

    @Override
    public int getLayoutRes() {
        return R.layout.sceneadsdk_native_ad_style_no_banner;
    }

    @Override
    public ImageView getIconView() {
        return rootView.findViewById(R.id.icon);
    }

    @Override
    public TextView getTitleView() {
        return rootView.findViewById(R.id.title);
    }

    @Override
    public ImageView getTagView() {
        return null;
    }

    @Override
    public TextView getButtonView() {
        return rootView.findViewById(R.id.btn);
    }

    @Override
    public TextView getDescView() {
        return rootView.findViewById(R.id.sub_title);
    }

    @NonNull
    @Override
    public View getClickTarget() {
        return getButtonView();
    }

    @Override
    public ImageView getBannerView() {
        return null;
    }

    @Override
    public ViewGroup getAdContainer() {
        return rootView;
    }

    @Override
    public View getCloseButton() {
        return rootView.findViewById(R.id.close_btn);
    }

    @Override
    public void onAdLoaded(BaseAdItem<?> adItem) {
        super.onAdLoaded(adItem);
        // closable is read after the base load. Each closable load appends another overlay, since
        // none is removed here.
        if (closable) {
            // The -1, -1 sizes equal ViewGroup.LayoutParams.MATCH_PARENT, so the overlay fills the
            // root view.
            rootView.addView(new LittleRewardView(rootView.getContext()), -1, -1);
        }
    }
}
