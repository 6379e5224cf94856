// Stand-in for the Meizu push SDK (not served): registration is accepted; no Meizu service runs here.
package com.meizu.cloud.pushsdk;

import android.content.Context;

public class PushManager {
    public static void register(Context context, String appId, String appKey) {
    }
}
