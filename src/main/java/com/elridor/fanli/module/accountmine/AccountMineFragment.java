/*
 * Shows the account page in a signed-in or guest state, with its bean and cash figures and
 * withdraw options, and sends each tapped row to its route. Data flows one way. The presenter's
 * f() is called on resume, on visibility changes and on a type 3 LoginEvent. Answers come back
 * through a(...), which moves to the UI thread and runs refreshContent. refreshContent sets the
 * isLogin and hasOneRmbWithdraw fields that onClicked reads later, so taps act on the last
 * response received.
 */
package com.elridor.fanli.module.accountmine;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.TextUtils;
import com.bytedance.bdtracker.AccountStore;
import com.bytedance.bdtracker.BasePresenter2;
import com.bytedance.bdtracker.DebugFlags;
import com.bytedance.bdtracker.LoginEvent;
import com.bytedance.bdtracker.PageStatistics;
import com.bytedance.bdtracker.Preconditions;
import com.bytedance.bdtracker.ThreadUtil;
import com.bytedance.bdtracker.ToastUtils2;
import com.bytedance.bdtracker.WebUrls;
import com.bytedance.bdtracker.ClipboardHelper;
import com.bytedance.bdtracker.GlideImageLoader;
import com.bytedance.bdtracker.RequestHeaderHelper;
import com.bytedance.bdtracker.AccountMinePresenter;
import com.bytedance.bdtracker.AccountMineView;
import com.elridor.fanli.R;
import com.elridor.fanli.business.fragment.BaseSimpleFragment;
import com.elridor.fanli.business.net.bean.mine.AccountMineInfoResponse;
import com.elridor.fanli.business.net.bean.mine.AccountMineUserInfo;
import com.elridor.fanli.business.net.bean.mine.AccountMineWithdrawInfo;
import com.elridor.fanli.business.net.bean.mine.AccountMineWithdrawList;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * "My" account page: shows user info, balances and withdraw options, and routes the menu rows to
 * their pages. Data comes from AccountMinePresenter and is pushed back through a(...).
 */
public class AccountMineFragment extends BaseSimpleFragment implements AccountMineView {
    @BindView(R.id.iv_mine_headimg)
    ImageView ivHeadImg;
    @BindView(R.id.ll_mine_my_cash_award)
    LinearLayout llMineMyCashAward;
    @BindView(R.id.activity_setting_test_info)
    RelativeLayout rlActivitySettingTestInfo;
    @BindView(R.id.tv_cash_award)
    TextView tvCashAward;
    @BindView(R.id.tv_cash_beans)
    TextView tvCashBeans;
    @BindView(R.id.tv_cash_money)
    TextView tvCashMoney;
    @BindView(R.id.tv_mine_test_btn)
    TextView tvMineTestBtn;
    @BindView(R.id.tv_mine_username)
    TextView tvMineUsername;
    @BindView(R.id.iv_mine_login_please_tip)
    TextView tvPleaseTip;
    @BindView(R.id.tv_today_cash_beans)
    TextView tvTodayCashBeans;
    @BindView(R.id.view_mine_withdraw_layout)
    MineWithdrawLayoutView viewMineWithdrawLayout;
    @BindView(R.id.user_ticket_view)
    UserTicketView viewUserTicket;

    //是否登陆
    private boolean isLogin = false;
    /**
     * Set by refreshContent when any offered withdraw amount equals 1. It is passed to the
     * exchange dialog as the hasOneRmbExchange extra.
     */
    private boolean hasOneRmbWithdraw;

    /**
     * Builds a new presenter through createPresenter, so a subclass that overrides that method
     * supplies the presenter used here.
     */
    @Override
    public BasePresenter2<?> providePresenter() {
        return createPresenter();
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_account_mine;
    }

    @Override
    public boolean isContentViewEnabled() {
        return false;
    }

    @Override
    public void initView() {
        initViews();
    }

    /**
     * Calls the presenter's f() on every visibility change, whether the page is being shown or
     * hidden. The call is skipped while no presenter exists yet.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (presenter != null) {
            ((AccountMinePresenter) presenter).f();
        }
    }

    /**
     * Presenter callback; the UI work is handed to the main thread so views are only touched from
     * there, not from the caller's thread.
     */
    @Override
    public void a(AccountMineInfoResponse response) {
        ThreadUtil.runOnUiThread(() -> refreshContent(response));
    }

    /**
     * Returns early when detached or given null. Otherwise it settles the login state first,
     * because bindUserInfo and the withdraw layout both read isLogin.
     */
    private void refreshContent(AccountMineInfoResponse response) {
        if (detached || response == null) {
            return;
        }

        // Login starts from whether RequestHeaderHelper.b returns a non-empty value for this
        // context. The server flag below can only turn it off, never on.
        isLogin = !TextUtils.isEmpty(RequestHeaderHelper.b(getContext()));

        if (response.getMyInfo() != null) {
            // A stored value with myInfo.isLogin() false clears the token to an empty string and
            // shows the guest header. The next refresh then also starts from not logged in.
            if (!response.getMyInfo().isLogin()) {
                AccountStore.setToken(getContext(), "");
                isLogin = false;
            }
            bindUserInfo(response);
        }

        // Both withdraw views are hidden first, so a response without withdraw info leaves them
        // hidden rather than showing earlier data.
        viewUserTicket.setVisibility(View.GONE);
        viewMineWithdrawLayout.setVisibility(View.GONE);

        AccountMineWithdrawList withdrawInfo = response.getWithdrawInfo();
        // Reset for every response so the flag from an earlier response never carries over. For
        // example, amounts 1, 5 and 10 set it true, while amounts 5 and 10 leave it false.
        hasOneRmbWithdraw = false;
        if (withdrawInfo != null) {
            viewMineWithdrawLayout.showWithdrawList(response, getActivity());
            viewMineWithdrawLayout.setVisibility(View.VISIBLE);
            viewMineWithdrawLayout.setLogin(isLogin);

            viewUserTicket.setVisibility(View.VISIBLE);
            viewUserTicket.setData(withdrawInfo);

            ArrayList<AccountMineWithdrawInfo> withdrawList = withdrawInfo.getWithdrawList();
            // With a null or empty list the flag stays false, as reset above.
            if (withdrawList != null && withdrawList.size() > 0) {
                hasOneRmbWithdraw = false;
                for (AccountMineWithdrawInfo info : withdrawList) {
                    //判断是否包含1元提现
                    if (info.getMoney() == 1) {
                        hasOneRmbWithdraw = true;
                    }
                }
            }
        }
    }

    /**
     * Delivered on the main thread. Only events of type 3 lead to the presenter's f(); null and
     * other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleLogInOut(LoginEvent event) {
        if (event == null) {
            return;
        }

        if (event.getType() == 3) {
            if (presenter != null) {
                ((AccountMinePresenter) presenter).f();
            }
        }
    }

    /**
     * Called only when getMyInfo() is non-null, and after isLogin is final for this response. A
     * signed-in user gets the avatar (skipped when its URL is empty, leaving the previous image),
     * the nickname and the id label, e.g. userId 42 gives 用户ID：42. A guest gets the default
     * avatar, the app name and the about title. The bean, cash and award figures are written in
     * both cases.
     */
    private void bindUserInfo(AccountMineInfoResponse response) {
        AccountMineUserInfo myInfo = response.getMyInfo();
        String cash = response.getCash();
        int userId = response.getUserId();

        if (isLogin) {
            if (!TextUtils.isEmpty(myInfo.getAvatarUrl())) {
                GlideImageLoader.a(getContext(), ivHeadImg, myInfo.getAvatarUrl());
            }
            tvMineUsername.setText(myInfo.getNickName());
            tvPleaseTip.setText(String.format("用户ID：%d", userId));
        } else {
            GlideImageLoader.a(getContext(), ivHeadImg, R.mipmap.icon_avatar);
            tvMineUsername.setText(getString(R.string.app_name));
            tvPleaseTip.setText(getString(R.string.text_about_title));
        }

        tvTodayCashBeans.setText(String.valueOf(myInfo.getTodayCoin()));
        tvCashBeans.setText(String.valueOf(myInfo.getCoin()));
        tvCashMoney.setText(cash);
        tvCashAward.setText(myInfo.getRemian());
    }

    /**
     * Applies the bundled DIN font to the three number fields. The font is loaded from assets
     * again on each call.
     */
    private void initViews() {
        Typeface mTypeface = Typeface.createFromAsset(getContext().getAssets(), "font/DIN Alternate Bold.ttf");
        tvCashBeans.setTypeface(mTypeface);
        tvTodayCashBeans.setTypeface(mTypeface);
        tvCashAward.setTypeface(mTypeface);
        // The environment switch and debug info rows only appear in debug mode; otherwise
        // they keep their layout visibility.
        if (DebugFlags.isEnabled()) {
            tvMineTestBtn.setText(DebugFlags.isTestEnvironment() ? "测试服(点击修改)" : "正式服(点击修改)");
            tvMineTestBtn.setVisibility(View.VISIBLE);
        }
        if (DebugFlags.isEnabled()) {
            rlActivitySettingTestInfo.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Passes this fragment to the presenter as its AccountMineView.
     */
    protected AccountMinePresenter createPresenter() {
        return new AccountMinePresenter(getContext(), this);
    }

    /**
     * Calls the presenter's f() each time the page returns to the foreground, then records a page
     * view under 我的.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (presenter != null) {
            ((AccountMinePresenter) presenter).f();
        }
        PageStatistics.trackPageView("我的");
    }

    /**
     * Opens the login route and returns true when the user is not logged in, so callers stop on
     * true. The answer reflects isLogin from the last refresh, not a fresh check.
     */
    private boolean checkLoginOrNavigate() {
        if (!isLogin) {
            ARouter.getInstance().build("/account/login").navigation();
        }
        return !isLogin;
    }

    /**
     * Handles every tap bound in the binding class, switching on the view id. Rows that need an
     * account go through checkLoginOrNavigate first. Each web row opens /web/CommonWebViewPage
     * with a title and the page address in the html extra.
     */
    @OnClick({R.id.rl_mine_exchange, R.id.activity_setting_feedback, R.id.activity_privacy_policy,
            R.id.activity_setting_question, R.id.tv_mine_test_btn, R.id.activity_setting_test_info,
            R.id.activity_setting_aboutus, R.id.activity_user_agreement, R.id.iv_mine_login_please_tip,
            R.id.rl_mine_info, R.id.iv_mine_headimg, R.id.tv_mine_wallet_detail})
    public void onClicked(View v) {
        String url;
        switch (v.getId()) {
            case R.id.activity_setting_feedback:
                // The relative path is turned into the full page address by RequestHeaderHelper.b before being
                // passed to the web page.
                url = RequestHeaderHelper.b("scenead_frontend_service/common?funid=11&appid=1");

                ARouter.getInstance()
                        .build("/web/CommonWebViewPage")
                        .withString("title", getString(R.string.setting_feedback))
                        .withString("html", url)
                        .navigation();
                Preconditions.trackAppClick("我的", "意见反馈");
                break;
            case R.id.activity_setting_question:
                url = RequestHeaderHelper.b("scenead_frontend_service/common?funid=10&appid=1");

                ARouter.getInstance()
                        .build("/web/CommonWebViewPage")
                        .withString("title", getString(R.string.setting_question))
                        .withString("html", url)
                        .navigation();
                Preconditions.trackAppClick("我的", "常见问题");
                break;
            case R.id.activity_setting_aboutus:
                ARouter.getInstance().build("/main/AboutusPage").navigation();
                Preconditions.trackAppClick("我的", "关于我们");
                break;
            case R.id.activity_setting_test_info:
                ARouter.getInstance().build("/debug/settingInfoPage").navigation();
                break;
            // Copies the label's whole text, e.g. 用户ID：42, not just the number. A null text copies
            // an empty string.
            case R.id.iv_mine_login_please_tip:
                if (checkLoginOrNavigate()) {
                    break;
                }

                String userId = tvPleaseTip.getText() != null ? tvPleaseTip.getText().toString() : "";
                ClipboardHelper.a(getContext(), null, userId);
                ToastUtils2.showToast(getContext(), getString(R.string.copy_success));
                break;
            // The head image and the info row share one branch. A guest is sent to login and the
            // tap is tracked as 点击登录; a signed-in user opens the personal info page.
            case R.id.iv_mine_headimg:
            case R.id.rl_mine_info:
                if (checkLoginOrNavigate()) {
                    Preconditions.trackAppClick("我的", "点击登录");
                    break;
                }

                ARouter.getInstance()
                        .build("/personal/personalInfoActivity")
                        .navigation();
                break;
            case R.id.tv_mine_wallet_detail:
                if (checkLoginOrNavigate()) {
                    break;
                }

                url = RequestHeaderHelper.b("scenead_frontend_service/common?funid=7&appid=1");

                ARouter.getInstance()
                        .build("/web/CommonWebViewPage")
                        .withString("title", getString(R.string.setting_detail))
                        .withString("html", url)
                        .navigation();
                Preconditions.trackAppClick("我的", "余额明细");
                break;
            // The agreement and privacy pages take their address from WebUrls.Type constants
            // rather than an inline path, and they record no click event.
            case R.id.activity_user_agreement:
                url = RequestHeaderHelper.b(WebUrls.Type.USER_AGREEMENT);

                ARouter.getInstance()
                        .build("/web/CommonWebViewPage")
                        .withString("title", getResources().getString(R.string.user_agreement))
                        .withString("html", url)
                        .navigation();
                break;
            case R.id.activity_privacy_policy:
                url = RequestHeaderHelper.b(WebUrls.Type.PRIVACY_POLICY);

                ARouter.getInstance()
                        .build("/web/CommonWebViewPage")
                        .withString("title", getResources().getString(R.string.privacy_policy))
                        .withString("html", url)
                        .navigation();
                break;
            // There is no login check here. hasOneRmbWithdraw from the last refresh reaches the
            // dialog as its autowired hasOneRmbExchange extra; before any refresh it is false.
            case R.id.rl_mine_exchange:
                ARouter.getInstance()
                        .build("/main/MineExchangeDialogActivity")
                        .withBoolean("hasOneRmbExchange", hasOneRmbWithdraw)
                        .navigation();
                Preconditions.trackAppClick("我的", "兑换现金");
                break;
            // This row is only made visible in debug mode by initViews.
            case R.id.tv_mine_test_btn:
                ARouter.getInstance()
                        .build("/debug/switchEnvironment")
                        .navigation();
                break;
            default:
                break;
        }
    }
}
