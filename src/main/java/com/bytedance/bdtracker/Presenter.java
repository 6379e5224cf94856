/*
 * Lifecycle hooks for presenters; BasePresenter2.destroy() ends by calling onDestroy.
 */
package com.bytedance.bdtracker;

public interface Presenter {

    void onCreate();

    void onResume();

    void onDestroy();

}
