/*
 * Callback pair marking the start and end of a list load.
 */
package com.bytedance.bdtracker;

/**
 * 列表加载回调
 */
public interface ListLoadListener {
    void onLoadStart();

    void onLoadFinish();
}
