/*
 * Turns web view events from the bridge into dialog changes on an Ad: closing or showing the
 * activity, reward and loading dialogs. The constructor reads the dialogs and the activity from
 * the Ad once, so later calls use whatever those getters returned at that time. close dismisses
 * the dialog for the given web view type and posts a "close" tracking event. onPageFinished swaps
 * the loading dialog for the activity dialog, or shows the reward dialog once the reward page has
 * a real URL. Both methods return early when the activity is null or finishing.
 */
package com.pririlor.ad;

import android.app.Activity;

import com.pririlor.ad_base.jsbridgeimpl.BaseJsBridgeWebView;
import com.pririlor.ad_base.jsbridgeimpl.interfaces.WebViewCallBack;
import com.pririlor.ad_base.util.AdLogUtils;
import com.pririlor.ad_base.xpopup.core.BasePopupView;

class WebViewCallBackImpl implements WebViewCallBack {
    public static final String TAG = "AdCallBackImpl";

    private Ad mAd;
    BasePopupView mActivityDialog, mRewardDialog, mLoadingDialog;
    private Activity mActivity;

    /**
     * If any getter returns null here, the null checks in close and onPageFinished turn the
     * matching dialog calls into no-ops.
     */
    protected WebViewCallBackImpl(Ad ad) {
        mAd = ad;
        mActivityDialog = ad.getActivityDialog();
        mRewardDialog = ad.getRewardDialog();
        mLoadingDialog = ad.getLoadingDialog();
        mActivity = mAd.getActivity();
    }

    /**
     * 容器关闭
     */
    @Override
    public void close(int vID) {
        // Showing or dismissing dialogs of an activity that is finishing is skipped entirely,
        // including the tracking event below.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        switch (vID) {
            case BaseJsBridgeWebView.WEBVIEW_TYPE_ACTIVITY:
                if (mActivityDialog != null) {
                    mActivityDialog.dismiss();
                }
                break;
            case BaseJsBridgeWebView.WEBVIEW_TYPE_REWARD:
                if (mRewardDialog != null) {
                    mRewardDialog.dismiss();
                }
                break;
        }
        // Posted for any type that passes the guard, even types with no case above, such as 300 or
        // 400; vID is sent as text, e.g. 200 becomes "200".
        MaidianUtil.build("close", mAd).set("webViewType", vID + "").post();
    }

    @Override
    public void onPageFinished(int vID) {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        switch (vID) {
            case BaseJsBridgeWebView.WEBVIEW_TYPE_ACTIVITY:
                // The loading dialog is dismissed first so it is not left on screen once the
                // activity dialog appears.
                if (mLoadingDialog != null && mLoadingDialog.isShow()) {
                    mLoadingDialog.dismiss();
                }
                if (mActivityDialog != null && !mActivityDialog.isShow()) {
                    mActivityDialog.show();
                }
                break;
            case BaseJsBridgeWebView.WEBVIEW_TYPE_REWARD:
                String url = mAd.getRewardWebView().getUrl();
                AdLogUtils.vTag(TAG, "reward url=====>" + url);
                // A blank page means no reward content has been loaded, so the reward dialog stays
                // hidden.
                if (url.equals("about:blank")) {
                    return;
                }
                // Relies on the reward dialog being an AdRewardDialog; a dialog already marked
                // closed is not shown again when a page finishes loading.
                if (null != mRewardDialog && !((AdRewardDialog) mRewardDialog).isClose() && !mRewardDialog.isShow()) {
                    mRewardDialog.show();
                }
                break;
        }
    }
}
