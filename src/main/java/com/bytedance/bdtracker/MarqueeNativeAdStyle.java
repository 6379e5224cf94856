/*
 * Native ad view whose image container is rendered through ContainerAdRenderer, with description,
 * tag, action button and close button views, and no icon, title or banner view. Its marquee view
 * is shown or hidden once, at construction, from the current config.
 */
package com.bytedance.bdtracker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.config.data.ConfigBean;

public class MarqueeNativeAdStyle extends CloseButtonAdView {
    public MarqueeNativeAdStyle(Context context, ViewGroup container) {
        super(context, container);
        View v = rootView.findViewById(R.id.adMarqueeView);
        // A layout without adMarqueeView skips the config lookup; a null config or a false
        // isShowAdMarqueeView flag hides the view.
        if (v != null) {
            ConfigBean config = ConfigManager.getInstance(getContext()).getConfig();
            if (config != null && config.isShowAdMarqueeView()) {
                ViewUtils.show(v);
            } else {
                ViewUtils.hide(v);
            }
        }
    }

    @Override
    protected void setupHolder() {
        // Renders into fl_ad_img, the same view getAdContainer reports.
        setAdapter(new ContainerAdRenderer(getAdContainer()));
    }

    @Override
    public int getLayoutRes() {
        return R.layout.sceneadsdk_native_ad_style_8;
    }

    @Override
    public ImageView getIconView() {
        return null;
    }

    @Override
    public TextView getTitleView() {
        return null;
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
        // Clicks go to the same tv_ad_btn view that getButtonView returns.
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
