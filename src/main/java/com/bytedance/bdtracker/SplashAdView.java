/*
 * Splash view bound to one fixed layout. It exposes the banner and skip button, and writes the
 * countdown into its text view.
 */
package com.bytedance.bdtracker;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obraren.sceneadsdk.R;

/**
 * 直客开屏广告View
 */

public class SplashAdView extends BaseSplashView {

    /**
     * These fields are assigned in initViews during the superclass constructor; giving them
     * initializers would reset them to null afterwards.
     */
    private ImageView bannerView;

    private TextView countdownText;

    private View skipButton;

    public SplashAdView(Context context) {
        super(context);
    }

    @Override
    protected void initViews() {
        bannerView = findViewById(R.id.banner);
        countdownText = findViewById(R.id.countdown_tv);
        skipButton = findViewById(R.id.skip_btn);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.scenesdk_zhike_ad_splsh_layout_1;
    }

    @Override
    public View getSkipButton() {
        return skipButton;
    }

    @Override
    public ImageView getBannerView() {
        return bannerView;
    }

    @Override
    public void updateCountdown(final int countdown) {
        if (countdownText != null) {
            // Shows the count with an "s" suffix, so 5 becomes "5s". If the layout lacks the text
            // view, this does nothing.
            countdownText.setText(String.format("%ds", countdown));
        }
    }

}
