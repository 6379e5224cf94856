// Stand-in for the Tuia "Fox" ad SDK's custom-ad listener (not served).
package com.selbevia.midunovel.view;

public interface FoxNsTmListener {
    void onReceiveAd(String data);

    void onFailedToReceiveAd();
}
