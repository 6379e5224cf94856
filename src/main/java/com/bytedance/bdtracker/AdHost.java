package com.bytedance.bdtracker;

import android.content.Context;
import android.view.ViewGroup;

/**
 * 开屏广告所需要的宿主
 */

public interface AdHost {
    /**
     * Supplies the context and the parent container that splash ad views are built against.
     */
    Context getContext();

    void prepare();

    ViewGroup getContainer();
}
