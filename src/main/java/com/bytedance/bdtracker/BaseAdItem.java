package com.bytedance.bdtracker;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * A loaded ad's material as the ad views show it; T is the SDK's own ad object.
 */
public abstract class BaseAdItem<T> {
    protected T adObject;
    protected AdListener listener;

    protected BaseAdItem(T adObject, AdListener listener) {
        this.adObject = adObject;
        this.listener = listener;
    }

    public T getAdObject() {
        return adObject;
    }

    public AdListener getListener() {
        return listener;
    }

    public abstract String getTitle();

    public abstract String getDescription();

    public abstract String getButtonText();

    public abstract String getIconUrl();

    public abstract List<String> getImageUrls();

    /**
     * The SDK's ready-made view of the ad, or null when the views draw it from the images.
     */
    public View getAdView() {
        return null;
    }

    /**
     * The ad source's tag image; 0 shows no tag.
     */
    public int getIconRes() {
        return 0;
    }

    public String getPackageName() {
        return null;
    }

    public String getSourceName() {
        return null;
    }

    /**
     * Called once the ad's views are filled: taps on clickTarget (inside container) open the ad.
     */
    public abstract void bindView(ViewGroup container, View clickTarget);
}
