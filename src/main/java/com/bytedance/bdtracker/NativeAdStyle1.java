/*
 * Native ad view whose ad container is a RatioLayout driven by a RatioLayoutHolder, with title,
 * tag, subtitle, icon, action button and close button views. The button is also the click target.
 * The holder's ratio follows visibility: DEFAULT_RATIO (2) after setVisible(false) and
 * RatioLayout.BASE_RATIO after setVisible(true).
 */
package com.bytedance.bdtracker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.view.RatioLayout;

public class NativeAdStyle1 extends CloseButtonAdView {
    private static final float DEFAULT_RATIO  = 2.f;

    public NativeAdStyle1(Context context, ViewGroup viewGroup) {
        super(context, viewGroup);
    }

    @Override
    protected void setupHolder() {
        // The cast needs advanced_view_container to be a RatioLayout in this layout, or it throws
        // ClassCastException.
        RatioLayoutHolder holder = new RatioLayoutHolder((RatioLayout) getAdContainer());
        holder.setRatio2(DEFAULT_RATIO);
        setAdapter(holder);
    }

    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        // Skipped while no adapter is set; otherwise, after the base visibility change, the ratio
        // switches between the two values.
        if (adapter != null) {
            adapter.setRatio2(visible ? RatioLayout.BASE_RATIO : DEFAULT_RATIO);
        }
    }

    @Override
    public TextView getTitleView() {
        return rootView.findViewById(R.id.sceneadsdk_default_ad_title);
    }

    @Override
    public ImageView getTagView() {
        return rootView.findViewById(R.id.ad_tag);
    }

    @Override
    public TextView getButtonView() {
        return rootView.findViewById(R.id.default_btn);
    }

    @Override
    public TextView getDescView() {
        return rootView.findViewById(R.id.ad_subtitle);
    }

    @NonNull
    @Override
    public View getClickTarget() {
        // Shares the default_btn lookup, so the click target and the button view are one view.
        return getButtonView();
    }

    @Override
    public ImageView getBannerView() {
        return null;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.sceneadsdk_native_ad_style_1;
    }

    @Override
    public ViewGroup getAdContainer() {
        return rootView.findViewById(R.id.advanced_view_container);
    }

    @Override
    public View getCloseButton() {
        return rootView.findViewById(R.id.close_btn);
    }

    @Override
    public ImageView getIconView() {
        return rootView.findViewById(R.id.ad_icon);
    }
}
