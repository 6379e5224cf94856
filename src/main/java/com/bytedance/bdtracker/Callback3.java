/*
 * A single no-argument callback that CallbackRunnable invokes when it runs.
 */
package com.bytedance.bdtracker;

public interface Callback3 {
    void call();
}
