// Stand-in for the ToSdk ("TongWan") ad SDK's load callback (not served).
package com.bytedance.bdtracker;

public interface ToSdkCallback<T> {
    void onAdLoaded(T result);

    void onError(String error);
}
