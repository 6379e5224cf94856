/*
 * Base for bridge handlers: a subclass supplies the registered name and a callBack that receives
 * the parsed "data" object. The base keeps the web view and H5 callback shared by all subclasses.
 * TAG is the subclass's simple name, e.g. "ChangeActivityJsBridgeHandler".
 */
package com.pririlor.ad_base.jsbridgeimpl.handler;

import com.pririlor.ad_base.jsbridge.CallBackFunction;
import com.pririlor.ad_base.jsbridgeimpl.BaseJsBridgeWebView;
import com.pririlor.ad_base.jsbridgeimpl.interfaces.H5CallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * H5协议,处理方法实现类
 */
public abstract class BaseJsBridgeHandler {

    protected BaseJsBridgeWebView mWebView;
    protected H5CallBack mJsBridgeCallBack;
    public String TAG;

    public BaseJsBridgeHandler(BaseJsBridgeWebView webView, H5CallBack h5CallBack) {
        mWebView = webView;
        mJsBridgeCallBack = h5CallBack;
        TAG = getClass().getSimpleName();
    }
    public void callH5Msg(String method, String data) {
        try {
            // Parsing only checks that data is a JSON object; invalid text is logged and nothing
            // is sent. The page's reply is ignored.
            new JSONObject(data);
            if (mWebView != null) {
                mWebView.callHandler(method, data, new CallBackFunction(){
                    @Override
                    public void onCallBack(String data) {
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public abstract String getName();

    public abstract void callBack(final JSONObject jsonObject, CallBackFunction function);
}
