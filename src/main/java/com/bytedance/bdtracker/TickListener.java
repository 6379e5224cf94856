package com.bytedance.bdtracker;

/**
 * A tick of CountdownHelper's countdown.
 */
public interface TickListener {
    void onTick(long millisLeft);
}
