/*
 * Withdrawal success screen (route /withdraw/success). It hosts a WithDrawWebView and acts as the
 * SignInPageView behind that page's bridge. The amount, orderNo and time fields come from launch
 * extras through ARouter injection and go back to the page as JSON from getSignTip, which the
 * bridge's getWithdrawSuccessParams returns. Bridge calls drive this screen's own actions:
 * gotoSignPage leads to the main page and login opens the login route.
 */
package com.elridor.fanli.module.withdraw;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bytedance.bdtracker.Preconditions;
import com.bytedance.bdtracker.SignInPageView;
import com.bytedance.bdtracker.UrlConfig;
import com.elridor.fanli.R;
import com.elridor.fanli.business.activity.BaseActivity;
import com.obraren.sceneadsdk.extra_reward.data.AdModuleExcitationBean;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/withdraw/success")
public class WithdrawSuccessActivity extends BaseActivity implements SignInPageView {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    private WithDrawWebView webView;

    /**
     * These three fields are filled by WithdrawSuccessActivity$$ARouter$$Autowired from extras
     * with the same keys, so they keep these names and stay non-private.
     */
    @Autowired
    int amount;
    @Autowired
    String orderNo;
    @Autowired
    long time;

    @Override
    public boolean isImmersiveStatusBar() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_withdraw_success;
    }

    @Override
    public void initView() {
        webView = (WithDrawWebView) findViewById(R.id.with_draw_webview);
        //禁用下拉刷新
        webView.enablePullToRefresh(false);
        // Passing this activity installs WithDrawWebInterface, which routes the page's calls into
        // this screen.
        webView.initWebViewInterface(this);
        webView.loadWebUrl(UrlConfig.getUrl("scenead_frontend_service/common?funid=6&appid=1"), true);
        tvTitle.setText("提现成功");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }

    /**
     * The bridge's login call lands here, so on this screen it opens the /account/login route.
     */
    @Override
    public void hideLoading() {
        ARouter.getInstance().build("/account/login").navigation();
    }

    /**
     * Because this is empty, the page's callPhone has no visible effect on this screen.
     */
    @Override
    public void showToast(String text) {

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
     * Reached from the page's gotoSignPage. It passes the two labels to
     * Preconditions.trackAppClick, opens /main/MainPage with tabId 0, then finishes so this screen
     * is not left behind the main page.
     */
    @Override
    public void showSignDialog() {
        Preconditions.trackAppClick("提现成功", "继续去赚钱");
        ARouter.getInstance()
                .build("/main/MainPage")
                .withInt("tabId", 0)
                .navigation();
        finish();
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

    @Override
    public ViewGroup getBannerContainer() {
        return null;
    }

    @Override
    public ViewGroup getNativeAdGroup() {
        return null;
    }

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
     * Builds JSON from the injected fields. For example, amount 100, orderNo "A1" and time 0 give
     * {"amount":100,"orderNo":"A1","time":0}. With a null orderNo, put removes that key, so it is
     * left out.
     */
    @Override
    public String getSignTip() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("amount", amount);
            jsonObject.put("orderNo", orderNo);
            jsonObject.put("time", time);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Bound to the back view and only finishes; unlike the detail screen, no click tracking is
     * done.
     */
    @OnClick({R.id.img_back})
    public void back() {
        finish();
    }
}
