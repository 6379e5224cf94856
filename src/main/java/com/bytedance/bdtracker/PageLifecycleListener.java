/*
 * Callbacks for a page's resume, pause and back-press events.
 */
package com.bytedance.bdtracker;

public interface PageLifecycleListener {
    void onResume();

    void onPause();

    boolean onBackPress();
}
