package com.bytedance.bdtracker;

import android.content.Context;

public interface Callback2 {
    void onUpdate();

    /**
     * a lock screen app with higher priority has started, the current lock screen should dismiss
     */
    void onDismiss();

    Context getContext();

    void onScreenOn();
}
