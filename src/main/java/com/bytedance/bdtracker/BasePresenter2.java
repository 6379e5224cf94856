/*
 * Base presenter that keeps a view and the application context, and can register itself on the
 * default EventBus at construction. destroy() clears both references, unregisters from EventBus
 * and then calls the subclass's onDestroy.
 */
package com.bytedance.bdtracker;

import android.content.Context;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

public abstract class BasePresenter2<T extends LifecycleCallback> implements Presenter {
    protected T view;
    protected boolean destroyed;
    protected Context context;

    public BasePresenter2(Context context, T view) {
        this.view = new WeakReference<T>(view).get();
        this.context = context.getApplicationContext();
        // This runs inside the super constructor, so an override must not read subclass fields,
        // which are not yet set. It must also return the same value later, so that destroy()
        // unregisters what was registered.
        if (isEventBusEnabled()) {
            EventBus.getDefault().register(this);
        }
    }

    protected void runOnUiThread(Runnable runnable) {
        ThreadUtil.runOnMain(runnable);
    }


    public void destroy() {
        // Set before onDestroy so that later callbacks can check destroyed; view and context are
        // already null when onDestroy runs.
        destroyed = true;
        view = null;
        context = null;
        if (isEventBusEnabled()) {
            EventBus.getDefault().unregister(this);
        }
        onDestroy();
    }

    protected boolean isEventBusEnabled() {
        return false;
    }
}
