/*
 * Maps an interaction layout that also has a cover image onto the shared slots. After the shared
 * fields are filled, the ad's image is drawn into that cover. Each getter looks its view up under
 * rootView on every call.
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

public class BannerAdView4 extends CountdownAdView {

    /**
     * The super chain inflates the layout and calls these getters first; they need only rootView.
     */
    public BannerAdView4(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.sceneadsdk_interction_style_4;
    }

    @Override
    public ViewGroup getAdContainer() {
        return rootView.findViewById(R.id.banner_container);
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
        // Cover image slot, used by onAdLoaded below.
        return rootView.findViewById(R.id.banner_2);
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
        // The btn view is both the button-text slot and the target that taps on the other slots
        // are replayed on.
        return rootView.findViewById(R.id.btn);
    }

    @Override
    public void onAdLoaded(BaseAdItem<?> adData) {
        super.onAdLoaded(adData);

        ImageView coverView = getBannerView();
        if (coverView != null) {
            // CountdownAdView's setupHolder installs a ContainerAdRenderer rather than an image
            // one, so the cover in banner_2 is drawn here by a fresh ImageAdRenderer once super
            // has filled the other views.
            new ImageAdRenderer(coverView).render(adData);
        }
    }
}
