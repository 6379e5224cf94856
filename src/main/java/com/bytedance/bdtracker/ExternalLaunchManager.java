package com.bytedance.bdtracker;

import android.content.Context;

/**
 * Launch type "external": opens the SDK's external launch-ad page.
 */
public class ExternalLaunchManager {
    private static volatile ExternalLaunchManager instance;
    private final Context context;

    private ExternalLaunchManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ExternalLaunchManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ExternalLaunchManager.class) {
                if (instance == null) {
                    instance = new ExternalLaunchManager(context);
                }
            }
        }
        return instance;
    }

    public void launch() {
        ActivityLauncher.startLaunchAd(context, null);
    }
}
