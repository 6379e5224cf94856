/*
 * Handler registered as "changeActivity" that forwards the page's data object, together with the
 * web view's type, to H5CallBack.changeActivity. The bridge function is not called, so the page
 * receives no reply; with no H5 callback the call only logs.
 */
package com.pririlor.ad_base.jsbridgeimpl.handler;

import android.util.Log;

import com.pririlor.ad_base.jsbridge.CallBackFunction;
import com.pririlor.ad_base.jsbridgeimpl.BaseJsBridgeWebView;
import com.pririlor.ad_base.jsbridgeimpl.interfaces.H5CallBack;

import org.json.JSONObject;

public class ChangeActivityJsBridgeHandler extends BaseJsBridgeHandler {

    public ChangeActivityJsBridgeHandler(BaseJsBridgeWebView webView, H5CallBack h5CallBack) {
        super(webView, h5CallBack);
    }

    @Override
    public String getName() {
        return "changeActivity";
    }

    @Override
    public void callBack(JSONObject jsonObject, CallBackFunction function) {
        Log.v(TAG, "====callBack=======");
        if (mJsBridgeCallBack != null) {
            mJsBridgeCallBack.changeActivity(mWebView.getWebViewType(), jsonObject);
        }
    }
}
