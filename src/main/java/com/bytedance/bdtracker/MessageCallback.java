/*
 * Callback that is handed a batch of messages together with a request id and an app id.
 */
package com.bytedance.bdtracker;

import java.util.List;

public interface MessageCallback {
    void onMessages(List<com.xiaomi.xmpush.thrift.f> messages, String requestId, String appId);
}
