// Stand-in for the JsBridge library's handler interface (the copy the Tuia ad SDK carries; the
// library is not served): a native handler the page calls by name.
package com.pririlor.ad_base.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
