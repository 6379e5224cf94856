/*
 * Interaction-style ad view that spins a light view and pulses a bottom button; both animations
 * start in the constructor and repeat without end. setupCountdown swaps in
 * LimitedClaimCountdownHolder, which writes its own text into the countdown view. On load, button
 * text longer than two characters is split into two-character lines. The bottom button is both the
 * button view and the click target, and there is no title or banner view.
 */
package com.bytedance.bdtracker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obraren.sceneadsdk.R;

public class RotatingInteractionStyle extends CountdownAdView {
    private final TextView bottomButton;

    public RotatingInteractionStyle(Context context, ViewGroup container) {
        super(context, container);
        bottomButton = rootView.findViewById(R.id.bottom_btn);
        View light = rootView.findViewById(R.id.fo_light);
        // One full turn every 6000 ms about the view's center; the linear interpolator keeps the
        // speed even across repeats.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f
            , Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(6000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        light.startAnimation(rotateAnimation);

        // Same pulse as PulseInteractionStyle: 90% to 105% and back about the center, 200 ms each
        // way.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.9f, 1.05f,
            0.9f, 1.05f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleAnimation.setDuration(200);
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
        return null;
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
        return bottomButton;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.sceneadsdk_interction_style_9;
    }

    @Override
    public ViewGroup getAdContainer() {
        return rootView.findViewById(R.id.advanced_view_container);
    }

    @Override
    protected void setupCountdown() {
        // Binds the holder to the countdown text view and registers it as the countdown listener
        // in place of the base setup.
        LimitedClaimCountdownHolder holder = new LimitedClaimCountdownHolder(getCountdownText());
        setCountdownListener(holder);
    }

    @Override
    public void onAdLoaded(BaseAdItem<?> adItem) {
        super.onAdLoaded(adItem);
        String buttonText = adItem.getButtonText();
        // A missing button, a null text, or text of two characters or fewer is left unchanged
        // here.
        if(bottomButton != null && buttonText != null && buttonText.length() > 2) {
            // break the button text into lines of two characters each
            buttonText = adItem.getButtonText().replaceAll("(.{2})", "$1\n");
            // The regex adds a newline after every full pair, so an even length ends in a newline.
            // "ABCD" becomes "AB\nCD\n" and is trimmed to "AB\nCD", while "ABCDE" becomes
            // "AB\nCD\nE" with nothing to trim.
            if (buttonText.lastIndexOf("\n") == buttonText.length() - 1) {
                buttonText = buttonText.substring(0, buttonText.length() - 1);
            }
            bottomButton.setText(buttonText);
        }
    }

    /**
     * Countdown text holder that puts the remaining seconds into a fixed message while time
     * remains, and shows a fixed message without a number once it runs out.
     */
    public static class LimitedClaimCountdownHolder extends CountdownTextHolder {
        LimitedClaimCountdownHolder(TextView view) {
            super(view);
        }

        @Override
        public void tick(int second) {
            TextView textView = getView();
            if (textView != null) {
                // Seconds above zero are formatted into the text, so tick(5) puts 5 into the
                // message; zero or below shows the message without a count. A missing view makes
                // the tick do nothing.
                if (second > 0) {
                    textView.setText(String.format("限时%d秒领取", second));
                } else {
                    textView.setText("限时领取");
                }
            }
        }
    }
}
