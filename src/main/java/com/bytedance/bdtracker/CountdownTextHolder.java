/*
 * Base for countdown listeners that write into a TextView held only weakly.
 */
package com.bytedance.bdtracker;

import android.widget.TextView;

import java.lang.ref.WeakReference;

public abstract class CountdownTextHolder implements CountdownListener {
    private WeakReference<TextView> viewRef;

    public CountdownTextHolder(TextView textView) {
        if (textView != null) {
            viewRef = new WeakReference<>(textView);
        }
    }

    protected TextView getView() {
        // Null when built with a null view, or once the view has been collected.
        if (viewRef == null) return null;
        return viewRef.get();
    }
}
