// Stand-in for the JsBridge library's WebView (the copy the Tuia ad SDK carries; the library is not
// served): callHandler runs the page's function of that name with the data and hands its result on.
package com.pririlor.ad_base.jsbridge;

import android.content.Context;
import android.webkit.WebView;

import org.json.JSONObject;

public class BridgeWebView extends WebView {

    public BridgeWebView(Context context) {
        super(context);
    }

    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        String script = "(function(f){return f ? f(" + JSONObject.quote(data) + ") : null;})(window["
                + JSONObject.quote(handlerName) + "])";
        evaluateJavascript(script, callBack == null ? null : callBack::onCallBack);
    }
}
