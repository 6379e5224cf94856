/*
 * Thin facade over one AdRequestHandler. Listener and callback registration, showing and readiness
 * checks are all forwarded to that handler, so ad state lives there and not here.
 */
package com.bytedance.bdtracker;

import android.app.Activity;

import java.util.Map;

public class AdManager2 {

    private static AdManager2 instance;

    private String slotId = null;
    private boolean initialized;
    /**
     * Created once with the manager and shared by every forwarding method below.
     */
    private final AdRequestHandler loader = new AdRequestHandler();
    private AdInteractionListener sdkListener;

    /**
     * 设置广告监听
     */
    public void setListener(AdInteractionListener l) {
        loader.setListener(l);
    }

    /**
     * 设置回调监听
     */
    public void setCallback(AdEventListener callback) {
        loader.setCallback(callback);
    }

    /**
     * The handler takes its arguments in a different order, so activity and slotId swap places
     * here.
     */
    public void show(Map<String, Object> params, String slotId, Activity activity) {
        loader.show(params, activity, slotId);
    }

    /**
     * 判断广告缓存成功
     */
    public boolean isReady(String slotId) {
        return loader.isReady(slotId);
    }
}
