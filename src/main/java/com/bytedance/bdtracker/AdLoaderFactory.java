package com.bytedance.bdtracker;

import android.app.Activity;

import com.obraren.sceneadsdk.wheel.data.PositionConfigBean;

/**
 * Builds the loader of one configured source: the app's own direct ads ("commonad") load through
 * ZhikeAdLoader, TongWan's through TongWanAdLoader, Tuia Fox's through TuiaFoxAdLoader. A platform
 * that is not registered in SourceManager, or that this build has no loader for, gets an empty
 * loader on the EmptyAdProvider: it fails at once, so the position goes on to its next source and, after the last, reports the failure.
 */
public class AdLoaderFactory {

    public static BaseAd createLoader(Activity activity, AdSdkProvider provider,
                                      PositionConfigBean.PositionConfigItem item, AdListener listener,
                                      AdContainerConfig containerConfig, String positionId) {
        String platform = provider != null ? provider.getProviderName() : item.getAdPlatform();
        if (provider != null && "tuia2".equals(platform)) {
            return new EventBusAdLoader(activity, provider, item, listener, containerConfig, positionId);
        }
        if (provider instanceof CommonAdProvider) {
            return new ZhikeAdLoader(activity, provider, item, listener, containerConfig, positionId);
        }
        if (provider instanceof TongWanAdProvider) {
            return new TongWanAdLoader(activity, provider, item, listener, containerConfig, positionId);
        }
        if (provider instanceof TuiaFoxAdProvider) {
            return new TuiaFoxAdLoader(activity, provider, item, listener, containerConfig, positionId);
        }
        return new EmptyAdLoader(activity, item, listener, containerConfig, positionId, platform);
    }

    /**
     * A source that has no ad.
     */
    static class EmptyAdLoader extends BaseAd {
        private final String platform;

        EmptyAdLoader(Activity activity, PositionConfigBean.PositionConfigItem item, AdListener listener,
                      AdContainerConfig containerConfig, String positionId, String platform) {
            super(activity, new EmptyAdProvider(), item, listener, containerConfig, positionId);
            this.platform = platform;
        }

        @Override
        protected void doLoad() {
            reportLoadFail("广告源不可用: " + platform);
            onLoadFailed2();
        }

        @Override
        public void show2() {
            showNext();
        }
    }
}
