/*
 * Handler registered as "modalShow" that forwards the page's data object and the web view's type
 * to H5CallBack.modalShow, then replies to the page.
 */
package com.pririlor.ad_base.jsbridgeimpl.handler;

import android.util.Log;

import com.pririlor.ad_base.jsbridge.CallBackFunction;
import com.pririlor.ad_base.jsbridgeimpl.BaseJsBridgeWebView;
import com.pririlor.ad_base.jsbridgeimpl.interfaces.H5CallBack;

import org.json.JSONObject;

public class MoadlShowJsBridgeHandler extends BaseJsBridgeHandler {

    public MoadlShowJsBridgeHandler(BaseJsBridgeWebView webView, H5CallBack h5CallBack) {
        super(webView, h5CallBack);
    }

    @Override
    public String getName() {
        return "modalShow";
    }

    @Override
    public void callBack(JSONObject jsonObject, CallBackFunction function) {
        Log.v(TAG, "====callBack=======");
        if (mJsBridgeCallBack != null) {
            mJsBridgeCallBack.modalShow(mWebView.getWebViewType(), jsonObject);
        }
        // The fixed reply "close" is sent whether or not an H5 callback was set, so the page
        // always gets an answer when it passed a callback.
        if (function != null) {
            function.onCallBack("close");
        }
    }
}
