/*
 * Native ad view that installs a ContainerAdRenderer over fl_ad_img. It exposes icon, title, tag,
 * button, description and close views by id from sceneadsdk_native_ad_style_6, and offers no
 * banner view.
 */
package com.bytedance.bdtracker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obraren.sceneadsdk.R;

public class NativeAdStyle6 extends CloseButtonAdView {

    public NativeAdStyle6(Context context, ViewGroup container) {
        super(context, container);
    }

    @Override
    protected void setupHolder() {
        // The renderer receives whatever getAdContainer finds, which is null if the layout lacks
        // fl_ad_img.
        setAdapter(new ContainerAdRenderer(getAdContainer()));
    }

    @Override
    public int getLayoutRes() {
        return R.layout.sceneadsdk_native_ad_style_6;
    }

    @Override
    public ImageView getIconView() {
        return rootView.findViewById(R.id.icon_img);
    }

    @Override
    public TextView getTitleView() {
        return rootView.findViewById(R.id.ad_title);
    }

    @Override
    public ImageView getTagView() {
        return rootView.findViewById(R.id.ad_tag);
    }

    @Override
    public TextView getButtonView() {
        return rootView.findViewById(R.id.btn);
    }

    @Override
    public TextView getDescView() {
        return rootView.findViewById(R.id.des_tv);
    }

    @NonNull
    @Override
    public View getClickTarget() {
        // Clicks are bound to the btn view, the same one getButtonView returns.
        return getButtonView();
    }

    @Override
    public ImageView getBannerView() {
        return null;
    }

    @Override
    public ViewGroup getAdContainer() {
        // This view is both the renderer's target and the ad container reported to callers.
        return rootView.findViewById(R.id.fl_ad_img);
    }

    @Override
    public View getCloseButton() {
        return rootView.findViewById(R.id.close_btn);
    }

}
