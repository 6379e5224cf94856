/*
 * Declares paired start and stop calls for a component.
 */
package com.bytedance.bdtracker;

public interface Lifecycle {
    void start();

    void stop();
}
