package com.obraren.sceneadsdk.ad.view.style;

import com.bytedance.bdtracker.CloseButtonAdView;
import com.bytedance.bdtracker.ContainerAdRenderer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obraren.sceneadsdk.R;

/**
 * The native style for one big image: icon, name, text and button over the image.
 */
public class NativeAdStyle3 extends CloseButtonAdView {

    public NativeAdStyle3(Context context, ViewGroup container) {
        super(context, container);
    }

    @Override
    protected void setupHolder() {
        setAdapter(new ContainerAdRenderer(getAdContainer()));
    }

    @Override
    public int getLayoutRes() {
        return R.layout.sceneadsdk_native_ad_style_3;
    }

    @Override
    public ImageView getIconView() {
        return rootView.findViewById(R.id.iv_ad_icon);
    }

    @Override
    public TextView getTitleView() {
        return rootView.findViewById(R.id.tv_ad_icon_name);
    }

    @Override
    public ImageView getTagView() {
        return rootView.findViewById(R.id.iv_tag);
    }

    @Override
    public TextView getButtonView() {
        return rootView.findViewById(R.id.tv_ad_btn);
    }

    @Override
    public TextView getDescView() {
        return rootView.findViewById(R.id.tv_ad_title);
    }

    @NonNull
    @Override
    public View getClickTarget() {
        return rootView.findViewById(R.id.tv_ad_btn);
    }

    @Override
    public ImageView getBannerView() {
        return null;
    }

    @Override
    public ViewGroup getAdContainer() {
        return rootView.findViewById(R.id.fl_ad_img);
    }

    @Override
    public View getCloseButton() {
        return rootView.findViewById(R.id.close_btn);
    }

}
