// Stand-in for the Oppo push SDK's callback (not served).
package com.bytedance.bdtracker;

public interface OppoPushCallback {
    void onRegister(int code, String registerId);

    void onGetPushStatus(int code, int status);
}
