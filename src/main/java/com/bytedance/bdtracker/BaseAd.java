package com.bytedance.bdtracker;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;

import com.obraren.sceneadsdk.wheel.data.PositionConfigBean;

import java.util.Map;

/**
 * One ad source of a position. Loaders of a position form a chain through setParent: when this
 * one fails to load or has nothing to show, the next one (the "parent") takes over, and only the
 * last one in the chain reports the failure to the listener.
 */
public abstract class BaseAd {
    protected Activity activity;
    protected Application application;
    protected AdSdkProvider source;
    protected PositionConfigBean.PositionConfigItem adConfig;
    protected AdListener listener;
    protected AdContainerConfig viewGroupProvider;
    protected String scene;
    protected int adType;
    protected String adId;
    protected int adStyle;
    protected boolean loaded;
    protected boolean closed;
    protected boolean downloadEnabled;
    protected BaseAdItem<?> adItem;
    private BaseAd parent;
    private String lastError;

    protected BaseAd(Activity activity, AdSdkProvider provider, PositionConfigBean.PositionConfigItem adConfig,
                     AdListener listener, AdContainerConfig containerConfig, String sceneId) {
        this.activity = activity;
        this.application = activity != null ? activity.getApplication() : SceneAd.getApplication();
        this.source = provider;
        this.adConfig = adConfig;
        this.listener = listener;
        this.viewGroupProvider = containerConfig;
        this.scene = sceneId;
        if (adConfig != null) {
            adType = adConfig.getAdType();
            adId = adConfig.getAdId();
            adStyle = adConfig.getAdStyle();
        }
    }

    /**
     * Starts the source's SDK on first use, then asks it for an ad.
     */
    public void load() {
        if (source != null && !source.isInitialized()) {
            source.initSdk(application, SceneAd.getConfig());
        }
        doLoad();
    }

    protected abstract void doLoad();

    public abstract void show2();

    /**
     * This source has no ad: the next source loads, or the listener hears the failure.
     */
    protected void onLoadFailed2() {
        if (closed) {
            return;
        }
        if (parent != null) {
            parent.load();
        } else if (listener != null) {
            listener.onAdFailed(lastError != null ? lastError : "广告加载失败");
        }
    }

    protected void reportLoadFail(String message) {
        lastError = message;
        EventTracker2.getInstance(application).report(1, scene,
                source != null ? source.getProviderName() : "", adId, message);
    }

    /**
     * Called by show2 when this source has nothing loaded.
     */
    protected void showNext() {
        if (parent != null) {
            parent.show2();
        } else if (listener != null) {
            listener.onAdShowFailed();
        }
    }

    public void setParent(BaseAd parent) {
        this.parent = parent;
    }

    public BaseAd getParent() {
        return parent;
    }

    /**
     * The first loader of the chain that holds an ad, or null.
     */
    public BaseAd getAvailableAd() {
        if (loaded) {
            return this;
        }
        return parent != null ? parent.getAvailableAd() : null;
    }

    public BaseAdItem<?> getCurrentAd() {
        return adItem;
    }

    public AdSdkProvider getSource() {
        return source;
    }

    /**
     * Moves the chain to another screen and listener.
     */
    public BaseAd rebind(Activity activity, AdContainerConfig containerConfig, AdListener listener) {
        this.activity = activity;
        this.viewGroupProvider = containerConfig;
        this.listener = listener;
        if (parent != null) {
            parent.rebind(activity, containerConfig, listener);
        }
        return this;
    }

    /**
     * Shows the loaded native ad in the container, in the view style of its config.
     */
    protected void showInline2() {
        ViewGroup container = viewGroupProvider != null ? viewGroupProvider.getContainer() : null;
        if (container != null) {
            AdViewInterface view = AdViewFactory.createNativeAdView(adStyle, activity, container, adItem);
            view.onAdLoaded(adItem);
            container.addView(view.getRootView());
        }
    }

    /**
     * Shows the loaded interaction ad in the container, in the view style of its config.
     */
    protected void showInteractionView2() {
        ViewGroup container = viewGroupProvider != null ? viewGroupProvider.getContainer() : null;
        if (container != null) {
            AdViewInterface view = AdViewFactory.createInteractionView(adStyle, activity, container, adItem);
            view.onAdLoaded(adItem);
            container.addView(view.getRootView());
        }
    }

    boolean supportsRewardView() {
        return false;
    }

    protected Map<String, Object> getExtraParams() {
        return null;
    }

    public void release() {
        closed = true;
        loaded = false;
        activity = null;
        listener = null;
        viewGroupProvider = null;
        if (parent != null) {
            parent.release();
        }
    }
}
