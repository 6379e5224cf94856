package com.bytedance.bdtracker;

import android.content.Context;

/**
 * Start-up step of the SDK's feature modules in the main process. None of the modules built here
 * (news, wheel, idiom, sign-in) needs work before its screen opens, so init only marks the step.
 */
public class ModuleInitializer {
    private static volatile ModuleInitializer instance;
    private volatile boolean initialized;

    private ModuleInitializer(Context context) {
    }

    public static ModuleInitializer getInstance(Context context) {
        if (instance == null) {
            synchronized (ModuleInitializer.class) {
                if (instance == null) {
                    instance = new ModuleInitializer(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public void init() {
        initialized = true;
    }
}
