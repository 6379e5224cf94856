package com.bytedance.bdtracker;

import android.os.Handler;
import android.os.Looper;

/**
 * Delivers a ResultCallback2 on the main thread; a null callback is skipped.
 */
public class ResultDispatcher {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static <T> void dispatchResult(final ResultCallback2<T> callback, final T result) {
        if (callback != null) {
            MAIN.post(() -> callback.onSuccess(result));
        }
    }

    public static void dispatchError(final ResultCallback2<?> callback, final String message) {
        if (callback != null) {
            MAIN.post(() -> callback.onError(message));
        }
    }
}
