package com.bytedance.bdtracker;

import android.view.View;

public class AdViewUtils {

    /**
     * Runs the action once, when the view leaves its window.
     */
    public static void runOnDetach(View view, Runnable action) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                action.run();
            }
        });
    }
}
