/*
 * A Runnable that records that it has run and invokes an optional Callback3, so a caller can ask
 * afterwards whether it fired.
 */
package com.bytedance.bdtracker;

public class CallbackRunnable implements Runnable {

    private volatile boolean executed;

    private Callback3 callback;

    public CallbackRunnable(Callback3 callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // The lock is the class object, shared by every instance, so callbacks run through
        // different instances never overlap.
        synchronized (CallbackRunnable.class) {
            executed = true;
            if (callback != null) {
                callback.call();
            }
        }
    }

    /**
     * 是否已执行过
     */
    public boolean isExecuted() {
        synchronized (CallbackRunnable.class) {
            return executed;
        }
    }

    public void reset() {
        callback = null;
        executed = false;
    }
}
