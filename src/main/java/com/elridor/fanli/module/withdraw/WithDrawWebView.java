/*
 * SceneSdkWebView that picks the script bridge from the container passed in. With no container it
 * installs a plain SceneSdkBaseWebInterface tied to this view. Otherwise it installs a
 * WithDrawWebInterface tied to the container, which must be a SignInPageView or the cast throws.
 */
package com.elridor.fanli.module.withdraw;

import android.content.Context;
import android.util.AttributeSet;

import com.bytedance.bdtracker.BaseView;
import com.bytedance.bdtracker.SignInPageView;
import com.obraren.sceneadsdk.web.SceneSdkBaseWebInterface;
import com.obraren.sceneadsdk.web.SceneSdkWebView;

public class WithDrawWebView extends SceneSdkWebView {

    public WithDrawWebView(Context context) {
        super(context);
    }

    public WithDrawWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initWebViewInterface(BaseView container) {
        // Without an inner web view, nothing is installed and mWebAppInterface keeps its earlier
        // value.
        if(mContentWebView == null){
            return;
        }
        if (container == null) {
            mWebAppInterface = new SceneSdkBaseWebInterface(getContext(), mContentWebView, this);
        } else {
            mWebAppInterface = new WithDrawWebInterface(getContext(), mContentWebView, (SignInPageView) container);
        }
        mContentWebView.setJavascriptInterface(mWebAppInterface);
    }
}
