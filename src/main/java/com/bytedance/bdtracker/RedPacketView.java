/*
 * Display hooks the presenter drives: progress, openable count, enabled state.
 */
package com.bytedance.bdtracker;

public interface RedPacketView {
    void setProgress(float progress);

    void setCount(int count);

    void setEnable(boolean enable);
}
