// Stand-in for the scene ad SDK's sign-in service (obfuscated fhv, not in the tree): the SDK's sign-in
// server is not available, so a request for the sign-in state reports failure through the callback.
package com.bytedance.bdtracker;

import android.content.Context;

import com.obraren.sceneadsdk.sign_fuli.data.SignInfoBean;

public class fhv {
    private static final fhv INSTANCE = new fhv();

    public static fhv a(Context context) {
        return INSTANCE;
    }

    /** Requests today's sign-in state. */
    public void a(ResultCallback2<SignInfoBean> callback) {
        if (callback != null) {
            callback.onError("sign-in service not available");
        }
    }
}
