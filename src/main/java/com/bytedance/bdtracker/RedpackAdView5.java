/*
 * Red-packet style interaction ad: a spinning light behind a pulsing button, a countdown with the
 * seconds in a highlighted HTML span, and button text broken into two-character lines. Taps on
 * redpack_container are replayed on the button, which is also the click target and the button-text
 * slot.
 */
package com.bytedance.bdtracker;

import android.content.Context;
import android.text.Html;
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

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.sceneadsdk.R;

public class RedpackAdView5 extends CountdownAdView {

    /**
     * Still null while the super constructors run; they call none of the getters that return it.
     */
    private TextView adButton;

    public RedpackAdView5(Context context, ViewGroup parent) {
        super(context, parent);

        rootView.findViewById(R.id.redpack_container).setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                AdClickTracker.performClick(getClickTarget());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        View lightBg = rootView.findViewById(R.id.light_bg);
        if (lightBg != null) {
            // One full turn about the centre every 3000 ms at constant speed, repeating forever.
            RotateAnimation rotateAnimation = new RotateAnimation(0.0F, 360.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
            rotateAnimation.setDuration(3000L);
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            lightBg.startAnimation(rotateAnimation);
        }

        adButton = rootView.findViewById(R.id.ad_btn);
        if (adButton != null) {
            // Pulses between 0.7 and 1.05 of size about the centre, each 200 ms leg reversing
            // direction, forever.
            ScaleAnimation animation = new ScaleAnimation(0.7f, 1.05f,
                    0.7f, 1.05f,
                    ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                    ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
            animation.setRepeatMode(ScaleAnimation.REVERSE);
            animation.setRepeatCount(ScaleAnimation.INFINITE);
            animation.setInterpolator(new AccelerateDecelerateInterpolator());
            animation.setDuration(200L);
            adButton.setAnimation(animation);
            animation.start();
        }
    }


    @Override
    public int getLayoutRes() {
        return R.layout.sceneadsdk_interction_style_5;
    }

    @Override
    public ViewGroup getAdContainer() {
        return rootView.findViewById(R.id.banner_container);
    }

    @Override
    protected void setupCountdown() {
        // Unlike the default, the listener is set even when getCountdownText returns null; tick
        // then skips setting text.
        setCountdownListener(new RedpackCountdownText(getCountdownText()));
    }

    @Override
    public TextView getCountdownText() {
        return rootView.findViewById(R.id.countdown_tv);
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
        return null;
    }

    @Override
    public ImageView getTagView() {
        return rootView.findViewById(R.id.native_interction_ad_tag);
    }

    @Override
    public TextView getButtonView() {
        return adButton;
    }

    @Override
    public TextView getDescView() {
        return rootView.findViewById(R.id.ad_des);
    }

    @NonNull
    @Override
    public View getClickTarget() {
        return adButton;
    }

    @Override
    public void onAdLoaded(BaseAdItem<?> adData) {
        super.onAdLoaded(adData);
        String buttonText = adData.getButtonText();
        // Texts of two characters or fewer keep what super wrote; longer ones are reflowed below.
        if (adButton != null && buttonText != null && buttonText.length() > 2) {
            // Inserts a newline after every two characters, so ABCD becomes AB\nCD\n and ABC
            // becomes AB\nC.
            String replace = adData.getButtonText().replaceAll("(.{2})", "$1\n");
            // Drops the trailing newline left by an even length, so ABCD ends as AB\nCD while ABC
            // stays AB\nC.
            String finalText = replace.lastIndexOf("\n") == replace.length() - 1 ? replace.substring(0, replace.length() - 1) : replace;
            adButton.setText(finalText);
        }
    }

    public static class RedpackCountdownText extends CountdownTextHolder {

        RedpackCountdownText(TextView textView) {
            super(textView);
        }

        @Override
        public void tick(int secondsLeft) {
            TextView countdownText = getView();
            if (countdownText != null) {
                // The seconds value is formatted inside a coloured font span and parsed as HTML.
                // For example, 5 puts the 5 and its seconds unit in the highlight.
                countdownText.setText(Html.fromHtml(String.format("限时<font color=\"#FFF700\">%d秒</font>领取", secondsLeft)));
            }
            // A negative value is still written, and then the text view is hidden.
            if (secondsLeft < 0) {
                ViewUtils.hide(countdownText);
            }
        }
    }
}
