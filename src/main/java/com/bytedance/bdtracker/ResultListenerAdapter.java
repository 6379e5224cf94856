/*
 * Implements every ResultListener callback as an empty method, so a subclass can override only the
 * callbacks it needs.
 */
package com.bytedance.bdtracker;

public class ResultListenerAdapter implements ResultListener {
    @Override
    public void onStart() {
    }

    @Override
    public void onFailure(String error) {
    }

    @Override
    public void onSuccess(String data) {
    }

    @Override
    public void onProgress(int progress) {
    }
}
