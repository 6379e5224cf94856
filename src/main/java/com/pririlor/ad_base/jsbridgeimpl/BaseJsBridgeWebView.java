/*
 * Bridge web view that carries an integer type fixed at construction; handlers pass this type to
 * H5CallBack so one listener can tell the containers apart.
 */
package com.pririlor.ad_base.jsbridgeimpl;

import android.content.Context;

import com.pririlor.ad_base.jsbridge.BridgeWebView;

public class BaseJsBridgeWebView extends BridgeWebView {
    /**
     * Type codes matched by getWebViewType; WebViewCallBackImpl switches only on the activity
     * (100) and reward (200) codes.
     */
    public static final int WEBVIEW_TYPE_ACTIVITY = 100;
    public static final int WEBVIEW_TYPE_REWARD = 200;
    public static final int WEBVIEW_TYPE_INSERT = 300;
    public static final int WEBVIEW_TYPE_MY_PRIZE = 400;


    private int mWebViewType;

    public int getWebViewType() {
        return mWebViewType;
    }

    public BaseJsBridgeWebView(Context context, int webViewType) {
        super(context);
        mWebViewType = webViewType;
    }
}
