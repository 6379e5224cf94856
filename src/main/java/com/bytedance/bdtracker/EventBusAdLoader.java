/*
 * Ad loader with nothing to fetch: loading reports success at once, and showing launches a
 * separate activity and then waits for a close event posted on EventBus. The instance subscribes
 * itself in show2 and unsubscribes after a type 0 close event, so events posted before show2 runs
 * never reach it.
 */
package com.bytedance.bdtracker;

import android.app.Activity;

import com.obraren.sceneadsdk.wheel.data.PositionConfigBean;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 基于 EventBus 广播的广告
 */
public class EventBusAdLoader extends BaseAd {

    protected EventBusAdLoader(Activity activity,
                               AdSdkProvider provider,
                               PositionConfigBean.PositionConfigItem adConfig,
                               AdListener listener,
                               AdContainerConfig containerConfig,
                               String sceneId) {
        super(activity, provider, adConfig, listener, containerConfig, sceneId);
    }

    @Override
    protected void doLoad() {
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    @Override
    public void show2() {
        EventBusManager.getInstance().register(this);
        // The scene id is parsed with Integer.valueOf, so it must be a numeric string.
        ActivityLauncher.startTuiaAd(activity, adId, Integer.valueOf(scene));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(AdCloseEvent event) {
        if (event == null) {
            return;
        }

        // Only type 0 ends the ad. Other types are ignored and keep the subscription alive.
        if (event.getType() == 0) {
            if (listener != null) {
                listener.onAdClosed();
            }
            EventBusManager.getInstance().unregister(this);
        }
    }

}
