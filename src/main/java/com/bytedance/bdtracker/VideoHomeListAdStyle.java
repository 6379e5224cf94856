/*
 * List-item ad view, inflated from scenesdk_video_home_list_ad_item, that renders ad content into
 * image_container through ContainerAdRenderer. It shows only a title and a close button; its icon,
 * tag, button, description and banner views are all null. The whole root view is the click target.
 */
package com.bytedance.bdtracker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obraren.sceneadsdk.R;

public class VideoHomeListAdStyle extends CloseButtonAdView {
    public VideoHomeListAdStyle(Context context, ViewGroup container) {
        super(context, container);
    }

    @Override
    protected void setupHolder() {
        // The renderer gets image_container, the same view getAdContainer reports.
        setAdapter(new ContainerAdRenderer(getAdContainer()));
    }

    @Override
    public int getLayoutRes() {
        return R.layout.scenesdk_video_home_list_ad_item;
    }

    @Override
    public ImageView getIconView() {
        return null;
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
        return null;
    }

    @Override
    public TextView getDescView() {
        return null;
    }

    @NonNull
    @Override
    public View getClickTarget() {
        // Returning rootView makes a tap anywhere on the item count as the click.
        return rootView;
    }

    @Override
    public ImageView getBannerView() {
        return null;
    }

    @Override
    public ViewGroup getAdContainer() {
        return rootView.findViewById(R.id.image_container);
    }

    @Override
    public View getCloseButton() {
        return rootView.findViewById(R.id.close_btn);
    }

}
