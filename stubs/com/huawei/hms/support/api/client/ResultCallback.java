// Stand-in for Huawei Mobile Services (not served): a result's callback.
package com.huawei.hms.support.api.client;

public interface ResultCallback<T> {
    void onResult(T result);
}
