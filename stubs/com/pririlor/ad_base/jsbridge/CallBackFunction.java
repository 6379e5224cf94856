// Stand-in for the JsBridge library's reply callback (the copy the Tuia ad SDK carries; the library
// is not served): takes the answer of the other side of the bridge.
package com.pririlor.ad_base.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
