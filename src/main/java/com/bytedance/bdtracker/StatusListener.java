/*
 * A callback pair that reports entering and leaving an integer status.
 */
package com.bytedance.bdtracker;

public interface StatusListener {
    void onStatusEnter(int status);

    void onStatusExit(int status);
}
