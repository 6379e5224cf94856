/*
 * Builds the fixed set of seven handlers that JsBridgeInject registers on a web view, all sharing
 * one web view and one H5 callback.
 */
package com.pririlor.ad_base.jsbridgeimpl.handler;

import com.pririlor.ad_base.jsbridgeimpl.BaseJsBridgeWebView;
import com.pririlor.ad_base.jsbridgeimpl.interfaces.H5CallBack;

import java.util.ArrayList;
import java.util.List;

public class JsBridgeList {

    private BaseJsBridgeWebView mWebView;
    private H5CallBack mJsBridgeCallBack;

    public JsBridgeList(BaseJsBridgeWebView webView, H5CallBack h5CallBack) {
        mWebView = webView;
        mJsBridgeCallBack = h5CallBack;
    }

    /**
     * Each call returns a new list of new handler instances, in the order JsBridgeInject registers
     * them; the raw list is filled and returned as List of BaseJsBridgeHandler.
     */
    public List<BaseJsBridgeHandler> getCommHandlers() {
        List list = new ArrayList<BaseJsBridgeHandler>();
        list.add(new MoadlCloseJsBridgeHandler(mWebView, mJsBridgeCallBack));
        list.add(new MoadlShowJsBridgeHandler(mWebView, mJsBridgeCallBack));
        list.add(new Jump2LandJsBridgeHandler(mWebView, mJsBridgeCallBack));
        list.add(new GetInfoJsBridgeHandler(mWebView, mJsBridgeCallBack));
        list.add(new MyPrizeJsBridgeHandler(mWebView, mJsBridgeCallBack));
        list.add(new ChangeActivityJsBridgeHandler(mWebView, mJsBridgeCallBack));
        list.add(new InitRewardWebViewJsBridgeHandler(mWebView, mJsBridgeCallBack));
        return list;
    }
}
