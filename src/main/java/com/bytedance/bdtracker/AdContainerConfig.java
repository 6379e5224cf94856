/*
 * Mutable holder for an ad's container view and an on/off flag; PositionAdLoader reads the flag to
 * decide whether to filter ad sources by supported ad type.
 */
package com.bytedance.bdtracker;

import android.view.ViewGroup;

public class AdContainerConfig {

    private ViewGroup mContainer;

    private boolean mEnabled;

    public ViewGroup getContainer() {
        return mContainer;
    }

    public void setContainer(ViewGroup container) {
        mContainer = container;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }
}
