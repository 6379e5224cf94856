/*
 * Handler registered as "jumpToLand" that forwards the page's data object and the web view's type
 * to H5CallBack.jump2Land. It never calls the bridge function, so the page gets no reply.
 */
package com.pririlor.ad_base.jsbridgeimpl.handler;

import com.pririlor.ad_base.jsbridge.CallBackFunction;
import com.pririlor.ad_base.jsbridgeimpl.BaseJsBridgeWebView;
import com.pririlor.ad_base.jsbridgeimpl.interfaces.H5CallBack;

import org.json.JSONObject;

public class Jump2LandJsBridgeHandler extends BaseJsBridgeHandler {

    public Jump2LandJsBridgeHandler(BaseJsBridgeWebView webView, H5CallBack h5CallBack) {
        super(webView, h5CallBack);
    }

    @Override
    public String getName() {
        return "jumpToLand";
    }

    @Override
    public void callBack(JSONObject jsonObject, CallBackFunction function) {
        if (mJsBridgeCallBack!= null) {
            mJsBridgeCallBack.jump2Land(mWebView.getWebViewType(), jsonObject);
        }

    }
}
