/*
 * A single callback for anything that can be told to refresh.
 */
package com.bytedance.bdtracker;

public interface Refreshable {
    void onRefresh();
}
