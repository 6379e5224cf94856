/*
 * Maps one interaction layout's ids onto the slots that BaseAdView fills and CountdownAdView
 * counts down in. Each getter looks its view up under rootView on every call.
 */
package com.bytedance.bdtracker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obraren.sceneadsdk.R;

/**
 * interaction AdView
 */

public class BannerAdView2 extends CountdownAdView {

    /**
     * The super chain inflates the layout and calls these getters before this constructor body
     * runs; that works because they read only rootView.
     */
    public BannerAdView2(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.sceneadsdk_interction_style_2;
    }

    @Override
    public ViewGroup getAdContainer() {
        // This inner container is the one CountdownAdView wraps in a ContainerAdRenderer and the
        // one bindView receives.
        return rootView.findViewById(R.id.banner_container_inner);
    }

    @Override
    public TextView getCountdownText() {
        return rootView.findViewById(R.id.native_interction_countdown_text);
    }

    @Override
    public ImageView getIconView() {
        return rootView.findViewById(R.id.little_icon);
    }

    @Override
    public View getCloseButton() {
        return rootView.findViewById(R.id.naive_interction_ad_close_btn);
    }

    @Override
    public ImageView getBannerView() {
        return null;
    }

    @Override
    public TextView getTitleView() {
        return rootView.findViewById(R.id.title);
    }

    @Override
    public ImageView getTagView() {
        return rootView.findViewById(R.id.native_interction_ad_tag);
    }

    @Override
    public TextView getButtonView() {
        return rootView.findViewById(R.id.btn);
    }

    @Override
    public TextView getDescView() {
        return rootView.findViewById(R.id.des);
    }

    @NonNull
    @Override
    public View getClickTarget() {
        // The btn view is both the button-text slot and the click target, so taps on the icon,
        // title, description or container are replayed here.
        return rootView.findViewById(R.id.btn);
    }
}
