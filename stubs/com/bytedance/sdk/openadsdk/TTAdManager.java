// Stand-in for the Pangle ad SDK (not served): it asks for no permissions.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    private final TTAdConfig config;

    TTAdManager(TTAdConfig config) {
        this.config = config;
    }

    public void requestPermissionIfNecessary(Context context) {
    }
}
