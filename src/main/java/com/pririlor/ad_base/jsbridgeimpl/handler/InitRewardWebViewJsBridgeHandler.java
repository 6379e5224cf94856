/*
 * Handler registered as "initRewardWebView" that forwards the page's data object, together with
 * the web view's type, to H5CallBack.initRewardWebView. The bridge function is not called, so the
 * page gets no reply; with no H5 callback it only logs.
 */
package com.pririlor.ad_base.jsbridgeimpl.handler;

import android.util.Log;

import com.pririlor.ad_base.jsbridge.CallBackFunction;
import com.pririlor.ad_base.jsbridgeimpl.BaseJsBridgeWebView;
import com.pririlor.ad_base.jsbridgeimpl.interfaces.H5CallBack;

import org.json.JSONObject;

public class InitRewardWebViewJsBridgeHandler extends BaseJsBridgeHandler {

    public InitRewardWebViewJsBridgeHandler(BaseJsBridgeWebView webView, H5CallBack h5CallBack) {
        super(webView, h5CallBack);
    }

    @Override
    public String getName() {
        return "initRewardWebView";
    }

    @Override
    public void callBack(JSONObject jsonObject, CallBackFunction function) {
        Log.v(TAG, "====callBack=======");
        if (mJsBridgeCallBack != null) {
            mJsBridgeCallBack.initRewardWebView(mWebView.getWebViewType(), jsonObject);
        }
    }
}
