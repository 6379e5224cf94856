package com.bytedance.bdtracker;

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
}
