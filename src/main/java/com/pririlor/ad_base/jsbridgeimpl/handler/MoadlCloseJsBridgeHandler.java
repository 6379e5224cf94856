/*
 * Handler registered as "modalClose" that passes the page's data object and the web view's type to
 * H5CallBack.modalClose. It never calls the bridge function, so the page receives no reply.
 */
package com.pririlor.ad_base.jsbridgeimpl.handler;

import com.pririlor.ad_base.jsbridge.CallBackFunction;
import com.pririlor.ad_base.jsbridgeimpl.BaseJsBridgeWebView;
import com.pririlor.ad_base.jsbridgeimpl.interfaces.H5CallBack;

import org.json.JSONObject;

public class MoadlCloseJsBridgeHandler extends BaseJsBridgeHandler {

    public MoadlCloseJsBridgeHandler(BaseJsBridgeWebView webView, H5CallBack h5CallBack) {
        super(webView, h5CallBack);
    }

    @Override
    public String getName() {
        return "modalClose";
    }

    @Override
    public void callBack(JSONObject jsonObject, CallBackFunction function) {
        if (mJsBridgeCallBack != null) {
            mJsBridgeCallBack.modalClose(mWebView.getWebViewType(), jsonObject);
        }
    }
}
