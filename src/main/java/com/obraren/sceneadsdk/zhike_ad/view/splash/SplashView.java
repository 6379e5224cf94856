package com.obraren.sceneadsdk.zhike_ad.view.splash;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.bdtracker.AdCountdown;
import com.bytedance.bdtracker.AdImageLoader;
import com.bytedance.bdtracker.AdPlanRepository;
import com.bytedance.bdtracker.AdView;
import com.bytedance.bdtracker.CountdownController;
import com.bytedance.bdtracker.LaunchRouter;
import com.bytedance.bdtracker.SplashAd;
import com.bytedance.bdtracker.SplashAdView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obraren.sceneadsdk.zhike_ad.data.AdPlanDto;
import com.obraren.sceneadsdk.zhike_ad.data.MaterialDto;

/**
 * A direct ad's splash: the plan's image with its countdown and skip button. It counts down from
 * the plan's award time once shown and reports the end, a skip or a click to its listener.
 */
public class SplashView extends FrameLayout implements AdView {
    private final SplashAdView adView;
    private final AdCountdown countdown = new CountdownController(this);
    private SplashAd.SplashAdListener listener;
    private AdPlanDto plan;
    private boolean shown;

    public SplashView(Context context) {
        super(context);
        adView = new SplashAdView(context);
        addView(adView.getRootView());
        adView.getSkipButton().setOnClickListener(v -> {
            countdown.release();
            if (listener != null) {
                listener.onAdSkipped();
            }
        });
        adView.getBannerView().setOnClickListener(v -> {
            AdPlanRepository.getInstance(context).reportClick(plan);
            LaunchRouter.route(getContext(), plan.getResourceDto().getLaunch());
            if (listener != null) {
                listener.onClick();
            }
        });
    }

    public void setData(AdPlanDto plan) {
        this.plan = plan;
        countdown.bind(plan);
    }

    public void setSplashAdEventListener(SplashAd.SplashAdListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!shown) {
            shown = true;
            AdPlanRepository.getInstance(getContext()).reportShow(plan);
            countdown.start();
            if (listener != null) {
                listener.onAdShown();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        countdown.release();
    }

    @Override
    public void bindMaterial(MaterialDto materialDto) {
        if (materialDto != null) {
            ImageLoader.getInstance().displayImage(materialDto.getImage(), adView.getBannerView(), AdImageLoader.getDisplayOptions());
        }
    }

    @Override
    public void updateCountdown(int countdown) {
        adView.updateCountdown(countdown);
        if (shown && countdown == 0 && listener != null) {
            listener.onAdFinished();
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void release() {
    }
}
