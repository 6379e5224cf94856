// Stand-in for the KeepLive library's service callback (not served).
package com.fanjun.keeplive.config;

public interface KeepLiveCallback {
    void onStart();

    void onStop();
}
