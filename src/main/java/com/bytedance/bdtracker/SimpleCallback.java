package com.bytedance.bdtracker;

public abstract class SimpleCallback {

    /**
     * Optional hooks with empty defaults; only success and finish must be implemented.
     */
    public void onStart() {

    }

    public void onError(String error) {

    }

    public abstract void onSuccess(String data);

    public abstract void onFinish();
}
