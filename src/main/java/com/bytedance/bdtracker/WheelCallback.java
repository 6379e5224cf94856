/*
 * Callback with a single notification that has no arguments and carries no data.
 */
package com.bytedance.bdtracker;

public interface WheelCallback {
    void onResult();
}
