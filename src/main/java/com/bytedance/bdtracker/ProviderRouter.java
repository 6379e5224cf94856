/*
 * Keeps one lazily created instance, built under double-checked locking on a volatile field, and
 * caches ARouter providers by path so each path is looked up once.
 */
package com.bytedance.bdtracker;

import android.text.TextUtils;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.HashMap;

public class ProviderRouter {
    private static volatile ProviderRouter instance;
    private HashMap<String, IProvider> providerCache = new HashMap();

    public static ProviderRouter getInstance() {
        if (instance == null) {
            synchronized (ProviderRouter.class) {
                if (instance == null) {
                    instance = new ProviderRouter();
                }
            }
        }
        return instance;
    }

    public PushProviderService getPushProvider() {
        // Throws ClassCastException if the provider at this path is another type.
        return (PushProviderService) getProvider("/push/provider/PushProviderService");
    }

    public synchronized <T extends IProvider> T getProvider(String url) {
        if (TextUtils.isEmpty(url)) return null;
        if (providerCache.containsKey(url)) {
            // Whatever navigation returned is stored, null included, so a later hit skips
            // navigation. A lookup that throws does so before the put, so it is tried again on the
            // next call.
            return (T) providerCache.get(url);
        }
        IProvider result = null;
        try {
            result = (IProvider) ARouter.getInstance().build(url).navigation();
            providerCache.put(url, result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (T) result;
    }
}
