package com.bytedance.bdtracker;

/**
 * Mirrors the Activity lifecycle callbacks.
 */
public interface LifecycleCallback {

    void onResume();

    void onPause();

    void onStart();

    void onStop();
}
