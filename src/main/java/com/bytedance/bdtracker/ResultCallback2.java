package com.bytedance.bdtracker;

/**
 * Result of an SDK request: the parsed value, or an error message.
 */
public interface ResultCallback2<T> {

    void onSuccess(T result);

    void onError(String msg);
}
