package com.bytedance.bdtracker;

import java.util.HashMap;
import java.util.Map;

/**
 * Loaders that already hold an ad, by position id; a cached loader is handed out once.
 */
public class AdCacheManager {
    private static final AdCacheManager INSTANCE = new AdCacheManager();
    private final Map<String, BaseAd> loaders = new HashMap<>();

    public static AdCacheManager getInstance() {
        return INSTANCE;
    }

    public synchronized BaseAd getCachedLoader(String positionId) {
        BaseAd loader = loaders.remove(positionId);
        return loader != null && loader.getAvailableAd() != null ? loader : null;
    }
}
