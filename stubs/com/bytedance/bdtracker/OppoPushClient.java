// Stand-in for the Oppo push SDK's client (not served): registers this install under an id it hands
// to the callback.
package com.bytedance.bdtracker;

import android.content.Context;

import java.util.UUID;

public class OppoPushClient {
    private static final OppoPushClient INSTANCE = new OppoPushClient();
    private final String registerId = UUID.randomUUID().toString();

    public static OppoPushClient getInstance() {
        return INSTANCE;
    }

    public void register(Context context, String appKey, String appSecret, OppoPushCallback callback) {
        callback.onRegister(0, registerId);
    }
}
