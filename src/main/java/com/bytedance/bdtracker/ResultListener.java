/*
 * Callbacks for an operation's start, progress, success with data, and failure with an error
 * message.
 */
package com.bytedance.bdtracker;

public interface ResultListener {
    void onStart();

    void onFailure(String error);

    void onSuccess(String data);

    void onProgress(int progress);
}
