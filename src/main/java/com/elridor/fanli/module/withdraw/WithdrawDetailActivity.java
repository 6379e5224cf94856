/*
 * Withdrawal detail screen (route /withdraw/detail). It hosts a WithDrawWebView and acts as the
 * SignInPageView container for that page's bridge. The page drives the activity through bridge
 * calls: gotoSignPage opens /main/SignPage, callPhone opens the dialer, and close finishes the
 * activity. Loading, refresh and lifecycle switches are passed to the web view while it exists.
 * Ad, reward and sign-result callbacks do nothing or return null.
 */
package com.elridor.fanli.module.withdraw;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bytedance.bdtracker.SignInPageView;
import com.bytedance.bdtracker.UrlConfig;
import com.elridor.fanli.R;
import com.elridor.fanli.business.activity.BaseActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.sceneadsdk.extra_reward.data.AdModuleExcitationBean;

/**
 * 提现明细
 */
@Route(path = "/withdraw/detail")
public class WithdrawDetailActivity extends BaseActivity implements SignInPageView {

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    /**
     * Set in initView and cleared in onDestroy. Every forwarding method checks it, so calls that
     * arrive after destruction are dropped.
     */
    private WithDrawWebView webView;

    @Override
    public boolean isImmersiveStatusBar() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_withdraw_detail;
    }

    @Override
    public void initView() {
        mTvTitle.setText("提现明细");
        webView = (WithDrawWebView) findViewById(R.id.with_draw_webview);
        //禁用下拉刷新
        webView.enablePullToRefresh(false);
        // Passing this activity makes the view install WithDrawWebInterface, so the page's bridge
        // calls land in the SignInPageView methods below.
        webView.initWebViewInterface(this);
        // UrlConfig.getUrl builds the full address from this relative path. The success screen
        // loads the same path with funid=6.
        webView.loadWebUrl(UrlConfig.getUrl("scenead_frontend_service/common?funid=7&appid=1"), true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view is destroyed after super.onDestroy. Clearing the field turns later bridge
        // callbacks into no-ops.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in and does not place the call. For
     * example, "123" becomes the URI tel:123.
     */
    private void dialPhone(String mobile) {
        Intent call = new Intent();
        call.setAction("android.intent.action.DIAL");
        call.setData(Uri.parse("tel:" + mobile));
        startActivity(call);
    }


    /**
     * The bridge's callPhone passes the page's phoneNum here, so on this screen the text is
     * treated as a number and opens the dialer.
     */
    @Override
    public void showToast(String text) {
        dialPhone(text);
    }

    @Override
    public void showLoadingDialog() {
        if (webView != null) {
            webView.showLoadingDialog();
        }
    }

    @Override
    public void hideLoadingDialog() {
        if (webView != null) {
            webView.hideLoadingDialog();
        }
    }

    @Override
    public void showLoadingPage() {
        if (webView != null) {
            webView.showLoadingPage();
        }
    }

    @Override
    public void hideLoadingPage() {
        if (webView != null) {
            webView.hideLoadingPage();
        }
    }

    @Override
    public void enablePullToRefresh(boolean enable) {
        if (webView != null) {
            webView.enablePullToRefresh(enable);
        }
    }

    @Override
    public void enableOnResumeOnPause(boolean enable) {
        if (webView != null) {
            webView.enableOnResumeOnPause(enable);
        }
    }

    @Override
    public void enableOnBackPressed(boolean enable) {
        if (webView != null) {
            webView.enableOnBackPressed(enable);
        }
    }

    @Override
    public void pullToRefresh() {
        if (webView != null) {
            webView.pullToRefresh();
        }
    }

    @Override
    public void onRefreshComplete() {
        if (webView != null) {
            webView.onRefreshComplete();
        }
    }

    @Override
    public void close() {
        finish();
    }

    /**
     * Reached from the page's gotoSignPage. The entry extra tells the sign page which screen
     * opened it.
     */
    @Override
    public void showSignDialog() {
        ARouter.getInstance()
                .build("/main/SignPage")
                .withString("entry", "提现明细")
                .navigation();
    }

    @Override
    public void reload() {
        if (webView != null) {
            webView.reload();
        }
    }

    @Override
    public void enableReloadWhenLogin(boolean enable) {
        if (webView != null) {
            webView.enableReloadWhenLogin(enable);
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * There are no ad slots on this screen, so both ad containers are null.
     */
    @Override
    public ViewGroup getBannerContainer() {
        return null;
    }

    @Override
    public ViewGroup getNativeAdGroup() {
        return null;
    }

    /**
     * The reward, tip and sign-result callbacks are empty here, so the matching bridge calls, such
     * as gotoSuccessPage and login, have no effect on this screen.
     */
    @Override
    public void showExitRewardView(AdModuleExcitationBean moduleInfo) {

    }

    @Override
    public void updateTipStatus(int taskSurplusNumber) {

    }

    @Override
    public void showRewardView(AdModuleExcitationBean moduleInfo) {

    }

    @Override
    public void showSignResult(int amount, String orderNo, long time) {

    }

    /**
     * getWithdrawSuccessParams returns this null to the page on this screen.
     */
    @Override
    public String getSignTip() {
        return null;
    }

    @Override
    public void hideLoading() {

    }


    @SensorsDataInstrumented
    @OnClick({R.id.img_back})
    public void onClick(View view) {
        // Only the back view is bound to this handler. The click is passed to
        // SensorsDataAutoTrackHelper after finish is requested.
        if (view.getId() == R.id.img_back) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
