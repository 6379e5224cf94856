// Stand-in for the Tuia "Fox" ad SDK's banner listener (not served).
package com.selbevia.midunovel.view;

public interface FoxListener {
    void onReceiveAd();

    void onFailedToReceiveAd();

    void onLoadFailed();

    void onAdClick();

    void onAdExposure();

    void onAdActivityClose(String id);

    void onCloseClick();
}
