/*
 * Builds the splash view lazily on the first getView call and routes whichever listener has been
 * set to that view.
 */
package com.bytedance.bdtracker;

import android.view.View;

import com.obraren.sceneadsdk.zhike_ad.data.AdPlanDto;
import com.obraren.sceneadsdk.zhike_ad.view.splash.SplashView;

public class SplashAdImpl implements SplashAd {

    private SplashAdListener listener;
    private SplashView splashView;
    private AdPlanDto plan;

    public SplashAdImpl(AdPlanDto plan) {
        this.plan = plan;
    }

    @Override
    public void setListener(SplashAdListener listener) {
        this.listener = listener;
        // If the view already exists, the listener goes straight to it; otherwise the listener is
        // kept until getView builds the view.
        if (splashView != null) {
            splashView.setSplashAdEventListener(listener);
        }
    }

    @Override
    public View getView() {

        if (splashView == null){
            splashView = new SplashView(SceneAd.getApplication());
            splashView.setData(plan);
            splashView.setSplashAdEventListener(listener);
            // Once the view holds the listener, the field is dropped; later setListener calls
            // still reach the view through the branch above.
            listener = null;
        }
        return splashView;
    }

}
