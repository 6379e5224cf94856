/*
 * Interaction-style ad view with countdown text, icon, title, tag, description, close button and a
 * bottom button that pulses without end. The bottom button is looked up once into a field. It
 * serves as both the button view and the click target. The ad container is
 * advanced_view_container, and there is no banner view.
 */
package com.bytedance.bdtracker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obraren.sceneadsdk.R;

public class PulseInteractionStyle extends CountdownAdView {
    private final TextView bottomButton;

    public PulseInteractionStyle(Context context, ViewGroup container) {
        super(context, container);
        bottomButton = rootView.findViewById(R.id.bottom_btn);

        // Scales from 90% to 105% about the button's center on both axes. REVERSE with INFINITE
        // repeats makes each 200 ms pass alternate between growing and shrinking, so one full
        // pulse takes 400 ms.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.9f, 1.05f,
            0.9f, 1.05f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleAnimation.setDuration(200);
        // bottom_btn must exist in the layout, since the animation is attached to it straight
        // away.
        bottomButton.setAnimation(scaleAnimation);
        scaleAnimation.start();
    }

    @Override
    public TextView getCountdownText() {
        return rootView.findViewById(R.id.native_interction_countdown_text);
    }

    @Override
    public ImageView getIconView() {
        return rootView.findViewById(R.id.icon);
    }

    @Override
    public ImageView getBannerView() {
        return null;
    }

    @Override
    public View getCloseButton() {
        return rootView.findViewById(R.id.close_btn);
    }

    @Override
    public TextView getTitleView() {
        return rootView.findViewById(R.id.title);
    }

    @Override
    public ImageView getTagView() {
        return rootView.findViewById(R.id.ad_tag);
    }

    @Override
    public TextView getButtonView() {
        return bottomButton;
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
    public int getLayoutRes() {
        return R.layout.sceneadsdk_interction_style_8;
    }

    @Override
    public ViewGroup getAdContainer() {
        return rootView.findViewById(R.id.advanced_view_container);
    }

}
