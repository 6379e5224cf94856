// Stand-in for the Xiaomi push SDK's client (MiPushClient, not served): registration is accepted; no
// Xiaomi service runs here to answer it.
package com.bytedance.bdtracker;

import android.content.Context;

public class XiaomiPushClient {
    public static void registerPush(Context context, String appId, String appKey) {
    }
}
