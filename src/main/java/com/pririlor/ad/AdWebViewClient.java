/*
 * Handles page events for the ad web views. When a page finishes, it re-enables images for type
 * 100 and shows or hides the back buttons depending on the page. It then notifies the
 * WebViewCallBack, injects the JS bridge once per client, clears history if a switch asked for it,
 * and sends device and app data to the page through "functionInJs". On a load error it loads a
 * bundled error page and reports the error through MaidianUtil. Any exception in onPageFinished is
 * caught and printed, so the remaining steps for that page are skipped.
 */
package com.pririlor.ad;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.pririlor.ad_base.jsbridge.BridgeWebViewClient;
import com.pririlor.ad_base.jsbridgeimpl.BaseJsBridgeWebView;
import com.pririlor.ad_base.jsbridgeimpl.JsBridgeInject;
import com.pririlor.ad_base.jsbridgeimpl.interfaces.H5CallBack;
import com.pririlor.ad_base.jsbridgeimpl.interfaces.WebViewCallBack;
import com.pririlor.ad_base.util.AdLogUtils;
import com.pririlor.ad_base.xpopup.core.BasePopupView;

import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

class AdWebViewClient extends BridgeWebViewClient {

    private Ad mAd;
    private static final String TAG = "AdWebViewClient";
    private WebViewCallBack mWebViewCallBack;
    private H5CallBack mJsBridgeCallBack;
    /**
     * This flag belongs to each client instance, so the bridge is injected on its first finished
     * page (not about:blank) and never again.
     */
    private boolean hasWebViewInject = false;
    /**
     * Set by H5CallBackImpl.changeActivity just before it loads a new URL. It is used up by the
     * next page to finish.
     */
    private boolean needClearHistory;
    private long pageStarted;

    protected AdWebViewClient(Ad ad, BaseJsBridgeWebView webView, WebViewCallBack webViewCallBack, H5CallBack jsBridgeCallBack) {
        super(webView);
        mAd = ad;
        mWebViewCallBack = webViewCallBack;
        mJsBridgeCallBack = jsBridgeCallBack;
    }

    protected void setNeedClearHistory(boolean needClearHistory) {
        this.needClearHistory = needClearHistory;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        pageStarted = System.currentTimeMillis();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        Log.d(TAG, "=====onReceivedError=====errorCode=" + errorCode + "  description===》" + description);
        // The callback hears about the page end even when loading fails. Loading the error page
        // below will then call onPageFinished for that file URL, so the callback may be told
        // twice.
        if (mWebViewCallBack != null && view instanceof AdWebView) {
            mWebViewCallBack.onPageFinished(((AdWebView) view).getWebViewType());
        }
        view.loadUrl("file:///android_asset/webview_error.html");
        //异常请求处理
        MaidianUtil.build("onReceivedError", mAd).set("url", failingUrl).post();
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        try {
            // H5CallBackImpl.modalClose loads about:blank, and returning here keeps that load from
            // triggering callbacks, injection or tracking.
            if (url.equals("about:blank")) return;

            // The cast assumes an AdWebView; any other view throws, the catch below handles it,
            // and the remaining steps are skipped.
            if (((AdWebView)view).getWebViewType() == 100) {
                view.getSettings().setBlockNetworkImage(false);
                view.getSettings().setLoadsImagesAutomatically(true);
                String path = new URL(url).getPath();
                AdLogUtils.vTag(TAG, "path====>" + path);
                if (path.equals("/activity/index")) {
                    setActivityHost(url);
                    //hide btnBack
                    ImageView ivBack = ((AdActivityDialog) mAd.getActivityDialog()).getIvBack();
                    if (ivBack != null) {
                        ivBack.setVisibility(View.GONE);
                    }

                } else {
                    //display btnBack
                    ImageView ivBack = ((AdActivityDialog) mAd.getActivityDialog()).getIvBack();
                    if (ivBack != null) {
                        ivBack.setVisibility(View.VISIBLE);
                    }
                }
            }
            if (mWebViewCallBack != null && view instanceof AdWebView) {
                mWebViewCallBack.onPageFinished(((AdWebView) view).getWebViewType());
            }
            if (!hasWebViewInject) {
                new JsBridgeInject().inject((BaseJsBridgeWebView) view, mJsBridgeCallBack);
                hasWebViewInject = true;
            }
            //处理切换活动前的历史记录
            if (needClearHistory) {
                view.clearHistory();
                needClearHistory = false;
            }
            //show or hide btnBack
            BasePopupView rewardDialog = mAd.getRewardDialog();
            if (rewardDialog != null && rewardDialog.isShow() && ((AdRewardDialog) rewardDialog).getBack() != null) {
                if (url.equals(mAd.getActivityHost())) {
                    ((AdRewardDialog) rewardDialog).getBack().setVisibility(View.GONE);
                } else {
                    ((AdRewardDialog) rewardDialog).getBack().setVisibility(View.VISIBLE);
                }
            }

            callJsFunction(((AdWebView) view));
            //埋点
            MaidianUtil.build("onPageFinished", mAd).set("url", url).post();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void setActivityHost(String url) {
        try {
            URL mUrl = new URL(url);
            String host = mUrl.getProtocol() + "://" + mUrl.getHost() + "/";
            AdLogUtils.vTag(TAG, "ActivityHost====>" + host);
            mAd.setActivityHost(host);
        } catch (Exception e) {
            e.printStackTrace();
            // A fixed host is used when the URL cannot be parsed.
            mAd.setActivityHost("https://activity.adhost.example/");
        }
    }

    private void callJsFunction(AdWebView adWebView) throws JSONException {
        JSONObject data = new JSONObject();
        data.put("sdkVersion", "1.0.4.4");
        data.put("appName", "" + AppUtils.getAppName());
        data.put("manufacturer", "" + DeviceUtils.getManufacturer());
        data.put("model", "" + DeviceUtils.getModel());
        data.put("androidId", "" + DeviceUtils.getAndroidID());
        data.put("osVersion", "" + DeviceUtils.getSDKVersionName());
        data.put("appKey", mAd == null ? "" : "" + mAd.getAppKey());
        data.put("slotId", mAd == null ? "" : "" + mAd.getSlotId());
        data.put("deviceId", mAd == null ? "" : "" + mAd.getDeviceId());
        data.put("userId", mAd == null ? "" : "" + mAd.getUserId());
        // "type" is "pop" when the ad has no wrap container and "insert" when it has one.
        data.put("type", mAd.getAdWrap() == null ? "pop" : "insert");
        //webView容器，“px”为单位
        data.put("dpr", "" + (int) ScreenUtils.getScreenDensity());
        // Width and height are in pixels from the current layout, and are 0 if the view has not
        // been laid out yet.
        data.put("webViewWidth", adWebView.getWidth());
        data.put("webViewHeight", adWebView.getHeight());
        // The handler is called with no response callback, so nothing the page returns is used.
        adWebView.callHandler("functionInJs", data.toString(), null);
    }

    @Override
    public void doUpdateVisitedHistory(WebView webView, String url, boolean isReload) {
        super.doUpdateVisitedHistory(webView, url, isReload);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        return super.shouldOverrideUrlLoading(webView, url);
    }

}
