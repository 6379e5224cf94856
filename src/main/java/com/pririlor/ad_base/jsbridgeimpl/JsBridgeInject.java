/*
 * Wires the handler set from JsBridgeList onto a web view, registering each handler under its own
 * getName. Each registration wraps the handler so the raw JS payload is parsed and only its "data"
 * object reaches callBack. Any exception while parsing or handling is reported back to the page
 * through the page's "error" handler, with code -200, empty data and the exception message. Each
 * inject call builds new handler instances bound to the given web view and H5 callback.
 */
package com.pririlor.ad_base.jsbridgeimpl;

import android.util.Log;

import com.pririlor.ad_base.jsbridge.BridgeHandler;
import com.pririlor.ad_base.jsbridge.CallBackFunction;
import com.pririlor.ad_base.jsbridgeimpl.handler.BaseJsBridgeHandler;
import com.pririlor.ad_base.jsbridgeimpl.handler.JsBridgeList;
import com.pririlor.ad_base.jsbridgeimpl.interfaces.H5CallBack;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * H5协议
 */
public class JsBridgeInject {
    private static final String TAG = "JsBridgeInject";

    public JsBridgeInject() {
    }

    public void inject(final BaseJsBridgeWebView webView, final H5CallBack h5CallBack) {
        Log.v(TAG, webView.getWebViewType() + "=====inject======");
        JsBridgeList jsBridgeList = new JsBridgeList(webView, h5CallBack);
        List<BaseJsBridgeHandler> list = jsBridgeList.getCommHandlers();
        for (final BaseJsBridgeHandler jsBridgeHandler : list) {
            webView.registerHandler(jsBridgeHandler.getName(), new BridgeHandler() {

                @Override
                public void handler(final String data, CallBackFunction function) {
                    Log.i(TAG, "handler = " + jsBridgeHandler.getName() + ", data from web = " + data);
                    try {
                        // The payload must be a JSON object with an object field "data", e.g.
                        // {"data":{"id":1}} hands {"id":1} to the handler; a missing or non-object
                        // "data" throws and takes the error path.
                        JSONObject dataJOB = new JSONObject(data).getJSONObject("data");
                        jsBridgeHandler.callBack(dataJOB, function);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e(TAG, e.getMessage());
                        // On failure the page is told through callH5Msg rather than through
                        // function, so the JS caller's own callback is not invoked.
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("code", -200);
                            jsonObject.put("data", "");
                            jsonObject.put("message", "js调用本地方法发生如下错误:" + e.getMessage());
                            jsBridgeHandler.callH5Msg("error", jsonObject.toString());
                        } catch (JSONException je) {
                            je.printStackTrace();

                        }
                    }
                }
            });
        }
    }
}
