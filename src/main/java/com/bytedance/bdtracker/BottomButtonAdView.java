/*
 * Interaction ad layout with a pulsing bottom button that serves as the click target. Taps on the
 * whole ad container are replayed on that button, and the button repeats the ad's button text.
 */
package com.bytedance.bdtracker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.sceneadsdk.R;

public class BottomButtonAdView extends CountdownAdView {

    /**
     * Assigned only after super returns, which works because neither the BaseAdView nor the
     * CountdownAdView constructor calls getClickTarget.
     */
    private final TextView bottomButton;

    public BottomButtonAdView(Context context, ViewGroup parent) {
        super(context, parent);

        // Unlike the base listener, this one replays every tap on ad_container without checking
        // which view was hit.
        rootView.findViewById(R.id.ad_container).setOnClickListener(this::onAdClick);

        bottomButton = rootView.findViewById(R.id.bottom_btn);

        // Scales between 0.9 and 1.05 of size around the view's centre. With REVERSE and INFINITE,
        // each 200 ms leg runs one way, so a full pulse takes 400 ms.
        ScaleAnimation animation = new ScaleAnimation(0.9f, 1.05f,
                0.9f, 1.05f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setRepeatMode(ScaleAnimation.REVERSE);
        animation.setRepeatCount(ScaleAnimation.INFINITE);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.setDuration(200L);
        bottomButton.setAnimation(animation);
        animation.start();
    }

    @SensorsDataInstrumented
    private void onAdClick(View view) {
        // Replays the tap on the bottom button through AdClickTracker, then records the click for
        // analytics.
        AdClickTracker.performClick(getClickTarget());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.sceneadsdk_interction_style_10;
    }

    @Override
    public ViewGroup getAdContainer() {
        return rootView.findViewById(R.id.advanced_view_container);
    }

    @Override
    public TextView getCountdownText() {
        return rootView.findViewById(R.id.native_interction_countdown_text);
    }

    @Override
    public ImageView getIconView() {
        return rootView.findViewById(R.id.ad_icon);
    }

    @Override
    public View getCloseButton() {
        return rootView.findViewById(R.id.close_btn);
    }

    @Override
    public ImageView getBannerView() {
        return null;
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
        return bottomButton;
    }

    @Override
    public void onAdLoaded(BaseAdItem<?> adData) {
        // super fills default_btn; the bottom button gets the same button text, but only when the
        // item is non-null.
        super.onAdLoaded(adData);
        if (adData != null) {
            bottomButton.setText(adData.getButtonText());
        }
    }
}
