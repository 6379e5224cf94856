/*
 * Native ad view that shows a row of ad images, as many as the row has children, alongside a
 * title, description and close button. onAdLoaded first lets the base class fill the shared views.
 * fillMultipleImages then loads each URL into its own ImageView. getAdContainer returns null, and
 * the whole root view is the click target.
 */
package com.bytedance.bdtracker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obraren.sceneadsdk.R;

import java.util.List;

import com.nostra13.universalimageloader.core.ImageLoader;

public class MultiImageNativeAdStyle extends CloseButtonAdView {

    public MultiImageNativeAdStyle(Context context, ViewGroup container) {
        super(context, container);
    }

    @Override
    public TextView getTitleView() {
        return rootView.findViewById(R.id.news_info);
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
        return rootView.findViewById(R.id.news_title);
    }

    @NonNull
    @Override
    public View getClickTarget() {
        return rootView;
    }

    @Override
    public ImageView getBannerView() {
        return null;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.sceneadsdk_native_ad_style_4;
    }

    @Override
    public ViewGroup getAdContainer() {
        return null;
    }

    @Override
    public View getCloseButton() {
        return rootView.findViewById(R.id.close_btn);
    }

    @Override
    public void onAdLoaded(BaseAdItem<?> adItem) {
        super.onAdLoaded(adItem);
        LinearLayout container = rootView.findViewById(R.id.multiple_img_container);
        if (container != null) {
            // adItem is read here directly, so this expects a non-null item; a layout without
            // multiple_img_container skips the image row.
            fillMultipleImages(container, adItem.getImageUrls());
        }
    }

    private void fillMultipleImages(LinearLayout container, List<String> imageUrls) {
        // A null or empty list hides the whole row rather than leaving blank slots.
        if (imageUrls == null || imageUrls.isEmpty()) {
            ViewUtils.hide(container);
        } else {
            // Loads images up to the smaller count, so three children and five URLs show three
            // images; every child must be an ImageView.
            int max = Math.min(imageUrls.size(), container.getChildCount());
            for (int i = 0; i < container.getChildCount(); i++) {
                ImageView imageView = (ImageView) container.getChildAt(i);
                if (i < max) {
                    ViewUtils.show(imageView);
                    ImageLoader.getInstance().displayImage(imageUrls.get(i), imageView, AdImageLoader.getDisplayOptions());
                } else {
                    // Surplus slots go INVISIBLE rather than hidden, so the row keeps its spacing.
                    // With three slots and two URLs, slots 0 and 1 show images and slot 2 stays an
                    // empty space.
                    imageView.setVisibility(View.INVISIBLE);
                }
            }
            ViewUtils.show(container);
        }
    }
}
