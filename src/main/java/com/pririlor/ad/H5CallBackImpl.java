/*
 * Carries out the commands H5 pages send through the JS bridge, chosen by web view type. Type 100
 * goes with the activity dialog, 200 with the reward dialog, and 300 is handled alongside 100 in
 * most commands. The dialogs, callback and activity are read from Ad once, in the constructor, so
 * Ad must have created them before this object is built. Every handler returns early when the
 * activity is null or finishing, and most actions are reported through MaidianUtil.
 */
package com.pririlor.ad;

import android.app.Activity;
import android.view.View;

import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.pririlor.ad_base.jsbridgeimpl.interfaces.H5CallBack;
import com.pririlor.ad_base.util.AdLogUtils;
import com.pririlor.ad_base.util.HttpUrlUtil;
import com.pririlor.ad_base.util.TuiaUtil;
import com.pririlor.ad_base.xpopup.core.BasePopupView;

import org.json.JSONException;
import org.json.JSONObject;

class H5CallBackImpl implements H5CallBack {

    private Ad mAd;
    /**
     * This is the dialog Ad held at construction time; if Ad later gets a new one, this field does
     * not change.
     */
    BasePopupView mActivityDialog;
    BasePopupView mRewardDialog;
    private AdCallBack mAdCallBack;
    private Activity mActivity;
    /**
     * Set to the current time each time initRewardWebView loads a reward page for type 100 or 300.
     */
    private long mRewardSpace;
    public static final String TAG = "AdCallBackImpl";

    protected H5CallBackImpl(Ad ad) {
        mAd = ad;
        mActivityDialog = mAd.getActivityDialog();
        mRewardDialog = mAd.getRewardDialog();
        mAdCallBack = mAd.getAdCallBack();
        mActivity = mAd.getActivity();
    }

    @Override
    public void modalClose(int webViewTyp, JSONObject jsonObject) {
        if (mActivity == null || mActivity.isFinishing()) return;
        switch (webViewTyp) {
            case 100:
                if (mActivityDialog != null && mActivityDialog.isShow()) {
                    mActivityDialog.dismiss();
                    //处理destroy前的回调
                    mAd.getActivityWebView().loadUrl("about:blank");
                }
                break;
            case 200:
                if (mRewardDialog != null && mRewardDialog.isShow()) {
                    mRewardDialog.dismiss();
                }
                break;
            default:
                break;
        }
        // The event is reported for every type, including those the switch ignores.
        MaidianUtil.build("modalClose", mAd).set("webViewType", webViewTyp + "").post();
    }

    @Override
    public void modalShow(int webViewTyp, JSONObject jsonObject) {
        if (mActivity == null || mActivity.isFinishing()) return;
        switch (webViewTyp) {
            case 100:
            case 300:
                // Only types 100 and 300 show the reward dialog; a 200 request is only tracked.
                if (mRewardDialog != null) {
                    mRewardDialog.show();
                }
                break;
            default:
                break;
        }
        MaidianUtil.build("modalShow", mAd).set("webViewType", webViewTyp + "").post();
    }


    @Override
    public void initRewardWebView(int webViewType, JSONObject data) {
        if (mActivity == null || mActivity.isFinishing()) return;
        switch (webViewType) {
            case 100:
            case 300:
                mRewardSpace = System.currentTimeMillis();
                // The bundled template is filled from the page's data and loaded with the activity
                // host as base URL, so relative links in it resolve against that host.
                String reward = ResourceUtils.readAssets2String("webview_reward.html", "utf-8");
                try {
                    reward = TuiaUtil.replaceRewardHtml(reward, data);
                    AdLogUtils.vTag(TAG, reward);
                    mAd.getRewardWebView().loadDataWithBaseURL(mAd.getActivityHost(), reward, "text/HTML", "UTF-8", null);
                    //根据data数据，初始化抽奖webView
                    if (mRewardDialog instanceof AdRewardDialog) {
                        ((AdRewardDialog) mRewardDialog).setClose(false);//Reset close statu
                        if (((AdRewardDialog) mRewardDialog).getBack() != null) {
                            ((AdRewardDialog) mRewardDialog).getBack().setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // If filling or loading fails, the dialog is dismissed and the method returns
                    // before tracking.
                    if (mRewardDialog != null && mRewardDialog.isShow()) {
                        mRewardDialog.dismiss();
                    }
                    return;
                }
                break;
            default:
        }
        MaidianUtil.build("initRewardWebView", mAd).set("webViewType", webViewType + "").post();
    }

    @Override
    public void btnClick(int webViewType, JSONObject data) {
        if (mActivity == null || mActivity.isFinishing()) return;
    }

    @Override
    public void imgClick(int webViewType, JSONObject data) {
        if (mActivity == null || mActivity.isFinishing()) return;
    }

    @Override
    public void hasNoTimes(int webViewType, JSONObject data) {
        if (mActivity == null || mActivity.isFinishing()) return;
    }

    @Override
    public void userStartBtn(int webViewType, JSONObject data) {
        if (mActivity == null || mActivity.isFinishing()) return;
    }

    @Override
    public void jump2Land(int webViewType, JSONObject data) {
        if (mActivity == null || mActivity.isFinishing()) return;
        switch (webViewType) {
            case 200:
                try {
                    String url = data.getString("jumpUrl");
                    AdLogUtils.vTag(TAG, url);
                    // Download links go through HttpUrlUtil.getApkUrl to the installer, and any
                    // other link loads in the reward web view. If "jumpUrl" is missing, the
                    // JSONException is printed and nothing is loaded or tracked.
                    if (HttpUrlUtil.checkURLIsDownload(url)){
                        TuiaUtil.downloadAndInstall(HttpUrlUtil.getApkUrl(url));
                    } else {
                        mAd.getRewardWebView().loadUrl(url);
                    }

                    MaidianUtil.build("jump2Land", mAd).set("webViewType", webViewType + "").set("url", url+"").post();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
        }
    }

    @Override
    public void myPrize(int webViewType, JSONObject data) {
        if (mActivity == null || mActivity.isFinishing()) return;
        switch (webViewType) {
            case 100:
                ToastUtils.showShort("弹窗式广告不支持当前操作");
                break;
            case 200:
                ToastUtils.showShort("奖励弹窗不支持当前操作");
                break;
            case 300:
                if (mRewardDialog instanceof AdRewardDialog) {
                    ((AdRewardDialog) mRewardDialog).setClose(false);
                }
                try {
                    //loadUrl
                    String url;
                    if (data.getString("jumpUrl").startsWith("//")) {
                        url = "http:" + data.getString("jumpUrl");
                    } else {
                        url = data.getString("jumpUrl");
                    }
                    AdMyPrizeDialog prizeDialog = (AdMyPrizeDialog) mAd.getMyPrizeDialog();
                    if (prizeDialog != null) {
                        prizeDialog.show();
                        // The URL is queued on the dialog's view to load 100 ms after show is
                        // called.
                        prizeDialog.postDelayed(() -> prizeDialog.loadUrl(url), 100);
                    }
                    MaidianUtil.build("myPrize", mAd).set("webViewType", webViewType + "").set("url", url+"").post();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
        }
    }

    @Override
    public void changeActivity(int webViewType, JSONObject data) {

        if (mActivity == null || mActivity.isFinishing()) return;
        switch (webViewType) {
            case 100:
            case 300:
                AdWebView ad = mAd.getActivityWebView();
                AdWebView inAd = mAd.getInsertWebView();
                String host = null;

                try {
                    String userType = data.getString("userType");
                    host = mAd.getMoreEngineUrl() + "&userType=" + userType;
                    if (ad != null) {
                        ad.loadUrl(host);
                        if (mAd.getActivityWebViewClient() != null) {
                            mAd.getActivityWebViewClient().setNeedClearHistory(true);
                        }
                    }
                    if (inAd != null) {
                        inAd.loadUrl(host);
                        if (mAd.getInsertAdWebViewClient() != null) {
                            mAd.getInsertAdWebViewClient().setNeedClearHistory(true);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // If userType is missing or any step above throws, both views load the plain
                    // URL with no user type added.
                    host = mAd.getMoreEngineUrl();
                    if (ad != null) {
                        ad.loadUrl(host);
                        if (mAd.getActivityWebViewClient() != null) {
                            mAd.getActivityWebViewClient().setNeedClearHistory(true);
                        }
                    }
                    if (inAd != null) {
                        inAd.loadUrl(host);
                        if (mAd.getInsertAdWebViewClient() != null) {
                            mAd.getInsertAdWebViewClient().setNeedClearHistory(true);
                        }
                    }
                }
                break;
            default:
        }
        MaidianUtil.build("changeActivity", mAd).set("webViewType", webViewType + "").post();
    }

}
