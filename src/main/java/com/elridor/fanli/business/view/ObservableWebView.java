package com.elridor.fanli.business.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView of the app's pages: the JS bridge is installed under the name the pages call
 * ("Platform").
 */
public class ObservableWebView extends WebView {
    public static final String JS_BRIDGE_NAME = "Platform";

    public ObservableWebView(Context context) {
        super(context);
    }

    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public void setJavascriptInterface(Object bridge) {
        addJavascriptInterface(bridge, JS_BRIDGE_NAME);
    }
}
