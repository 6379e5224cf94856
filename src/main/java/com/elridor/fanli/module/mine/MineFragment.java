/*
 * Shows the user's coin balance, an approximate cash value, withdrawal options and a banner ad,
 * and starts withdrawals, sign-in and other pages from taps. The presenter made in buildPresenter
 * fetches user info and withdraw config on resume and when the page becomes visible, then calls
 * back showUserInfo and showWithdrawConfig. The stored UserInfo and the rebuilt withdrawal rows
 * are what onWithdrawItemClick reads to decide between the new-user tip, a withdraw request, a
 * balance dialog or a toast. initViews must run before ad loading and row building, because it
 * sets the typeface and the ad parameters they use.
 */
package com.elridor.fanli.module.mine;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elridor.fanli.R;
import com.elridor.fanli.base.utils.ToastUtils;
import com.elridor.fanli.base.view.CommonDialog;
import com.elridor.fanli.business.fragment.BaseSimpleFragment;
import com.elridor.fanli.business.presenter.BasePresenter;
import com.elridor.fanli.business.track.EventTracker;
import com.elridor.fanli.business.env.EnvironmentConfig;
import com.elridor.fanli.business.net.bean.account.UserInfo;
import com.elridor.fanli.business.net.bean.account.WithdrawConfig;
import com.elridor.fanli.module.dialog.limit.WithdrawLimitDialog;
import com.elridor.fanli.module.mine.presenter.MinePresenter;
import com.elridor.fanli.module.mine.view.MineView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.sceneadsdk.ad.listener.AdListener;
import com.obraren.sceneadsdk.core.AdLoader;
import com.obraren.sceneadsdk.core.AdParams;
import com.obraren.sceneadsdk.util.statusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class MineFragment extends BaseSimpleFragment implements MineView {

    @BindView(R.id.tv_mine_title)
    TextView tvMineTitle;
    @BindView(R.id.tv_coin)
    TextView tvCoin;
    @BindView(R.id.tv_today_coin)
    TextView tvTodayCoin;
    @BindView(R.id.tv_transfer_money)
    TextView tvTransferMoney;
    @BindView(R.id.tv_go_sign)
    TextView tvGoSign;
    @BindView(R.id.fl_ad_container)
    FrameLayout flAdContainer;

    @BindView(R.id.ll_withdraw_content)
    LinearLayout llWithdrawContent;

    @BindView(R.id.tv_new_user_sign_tips)
    TextView tvNewUserSignTips;
    @BindView(R.id.rl_new_user_withdraw_tips)
    RelativeLayout rlNewUserWithdrawTips;
    @BindView(R.id.iv_red_package)
    ImageView ivRedPackage;

    Typeface typeface;

    @Override
    protected BasePresenter createPresenter() {
        return buildPresenter();
    }

    /**
     * Marks the view as created as a side effect, so setUserVisibleHint only refreshes data and
     * loads the ad once the layout has been requested; onDestroy clears the flag again.
     */
    @Override
    protected int getLayoutId() {
        viewCreated = true;
        return R.layout.fragment_mine;
    }

    protected MinePresenter buildPresenter() {
        return new MinePresenter(getContext(), this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupStatusBar();
    }

    private void setupStatusBar() {
        View statusBar = findView(R.id.fade_status_bar);
        if (statusBar != null && getActivity() != null) {
            StatusBarUtil.bindStatusBarView(getActivity(), statusBar);
            StatusBarUtil.applyStatusBar(getActivity());
        }
    }

    /**
     * Only refreshes data here; the ad is reloaded only through setUserVisibleHint.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && viewCreated) {
            refreshData();
            loadAd();
        }
    }

    /**
     * The cast holds because createPresenter returns buildPresenter's MinePresenter; both requests
     * answer asynchronously through the MineView callbacks.
     */
    private void refreshData() {
        ((MinePresenter) presenter).fetchUserInfo();
        ((MinePresenter) presenter).fetchWithdrawConfig();
    }

    private AdLoader adLoader;
    private AdParams adHelper;

    /**
     * The old loader is destroyed but its views are only collected, so the container keeps showing
     * the previous ad until a new one loads; if loading fails, those old views stay in place.
     */
    private void loadAd() {
        List<View> children = new ArrayList<>();
        if (adLoader != null) {
            adLoader.destroy();
            for (int i = 0; i < flAdContainer.getChildCount(); i++) {
                children.add(flAdContainer.getChildAt(i));
            }
        }
        // The ad parameters come from initViews and carry flAdContainer as the container, so the
        // new ad renders into the same frame the old views are removed from.
        adLoader = new AdLoader(getActivity(), "147",
                adHelper, new AdListener() {
            @Override
            public void onAdLoaded() {
                // 新广告加载完成后移除旧的广告视图再展示
                for (int i = 0; i < children.size(); i++) {
                    // Removes exactly the views captured before this load, leaving any view the
                    // new loader has already added.
                    flAdContainer.removeView(children.get(i));
                }
                adLoader.show();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onVideoFinish() {
                super.onVideoFinish();
            }

            @Override
            public void onAdFailed(String s) {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdShowed() {
            }
        });
        adLoader.load();
    }


    boolean viewCreated = false;

    /**
     * Destroys and drops the loader so a later loadAd treats the container as having no previous
     * ad to clear.
     */
    @Override
    public void onDestroy() {
        viewCreated = false;
        if (adLoader != null) {
            adLoader.destroy();
            adLoader = null;
        }
        super.onDestroy();
    }

    @Override
    public void initViews() {
        // The same typeface is reused for every amount in showWithdrawConfig, so it must be loaded
        // before that callback arrives.
        typeface = Typeface.createFromAsset(getContext().getAssets(), "DIN Alternate Bold.ttf");
        tvCoin.setTypeface(typeface);
        tvTodayCoin.setTypeface(typeface);

        SpannableStringBuilder builder = new SpannableStringBuilder("新手连续签到2天即可提现");
        // Indices 6 to 8 cover the two characters "2天", so only the day count is highlighted.
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6A16")), 6, 8,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvNewUserSignTips.setText(builder);

        if (EnvironmentConfig.isSwitchEnabled()) {
            tvMineTitle.setText(EnvironmentConfig.isTestServer() ? "我的(测试服 点击切换)" : "我的(正式服 点击切换)");
        }

        // The loader built in loadAd reads this object, so loadAd depends on initViews having run
        // first.
        adHelper = new AdParams();
        adHelper.setContainer(flAdContainer);
    }

    @Override
    public void showNetworkError() {
        ToastUtils.show(getContext(), "网络出错，请稍后再试");
    }

    @Override
    public void loadUserInfo() {

    }

    private UserInfo userInfo;

    @Override
    public void showUserInfo(UserInfo userInfo) {
        // Kept for onWithdrawItemClick, which needs the balance and sign count; until this runs,
        // taps on withdrawal rows only show a toast.
        this.userInfo = userInfo;
        tvCoin.setText(userInfo.getCoin() + "");
        tvTodayCoin.setText("+" + userInfo.getTodayCoin());
        // The value is balance divided by 10000, for example 12345 coins gives 1.2345, shown as
        // "约1.23元".
        float money = userInfo.getCoin() * 1f / 10000;
        tvTransferMoney.setText("约" + String.format("%.2f", money) + "元");

    }

    @Override
    public void loadWithdrawConfig() {

    }

    @Override
    public void showWithdrawConfig(WithdrawConfig withdrawConfig) {
        List<WithdrawConfig.WithdrawListBean> withdrawList = withdrawConfig.getWithdrawList();
        // A missing list returns before the ticket image or the rows are touched, so the previous
        // rows stay on screen.
        if (withdrawList == null) {
            return;
        }
        if (withdrawConfig.getTicket() != null) {
            // The image level is the coupon status shifted by one, so status 0 selects level 1;
            // only statuses below 2 get the click handler.
            ivRedPackage.setImageLevel(withdrawConfig.getTicket().getCouponStatus() + 1);

            if (withdrawConfig.getTicket().getCouponStatus() < 2) {
                ivRedPackage.setOnClickListener((view) -> onRedPackageClick(view));
            }
        }


        // Rows are rebuilt from scratch on every config update, so selection state and any shown
        // tip from earlier rows are lost.
        llWithdrawContent.removeAllViews();
        for (int i = 0; i < withdrawList.size(); i++) {
            WithdrawConfig.WithdrawListBean withdrawListBean = withdrawList.get(i);
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_withdraw_money,
                    llWithdrawContent, false);
            // Only the first row has its margins zeroed; the rest keep the margins from the item
            // layout.
            if (i == 0) {
                ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMargins(0, 0, 0, 0);
            }
            View iv_subscript = view.findViewById(R.id.iv_subscript);
            // INVISIBLE rather than GONE keeps the same space in rows without the subscript.
            iv_subscript.setVisibility(withdrawListBean.isShow() ? View.VISIBLE : View.INVISIBLE);
            // A per-iteration copy, since the lambda cannot capture the changing loop variable.
            int index = i;
            view.setOnClickListener((v) -> onWithdrawItemClick(withdrawListBean, withdrawList, index, v));
            TextView tv_withdraw_money = view.findViewById(R.id.tv_withdraw_money);
            tv_withdraw_money.setTypeface(typeface);
            tv_withdraw_money.setText(withdrawListBean.getMoney() + "");
            TextView tv_paid_coin = view.findViewById(R.id.tv_paid_coin);
            tv_paid_coin.setText(withdrawListBean.getCoin() + "现金豆");
            llWithdrawContent.addView(view);
        }
    }

    /**
     * Static because it only needs the clicked view; it logs the tap, opens the sign page with its
     * own entry label and reports the click to the analytics SDK.
     */
    @SensorsDataInstrumented
    private static void onRedPackageClick(View v) {

        EventTracker.track("我的", "5元红包券");

        ARouter.getInstance().build("/main/SignPage").withString("entry",
                "我的5元红包券").navigation();

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The tip, selection and withdraw decisions are separate steps, and the tracking event at the
     * end fires whatever branch was taken.
     */
    private void onWithdrawItemClick(WithdrawConfig.WithdrawListBean value,
                                     List<WithdrawConfig.WithdrawListBean> withdrawList, int index, View v) {

        // The tip opens only for a flagged row, a known user with fewer than 2 sign-ins, and a row
        // not already selected; tapping the selected row again leaves the tip as it is.
        if (value.isShow() && userInfo != null && userInfo.getSignCount() < 2) {
            if (!v.isSelected()) {
                rlNewUserWithdrawTips.setVisibility(View.VISIBLE);
            }
        } else {
            rlNewUserWithdrawTips.setVisibility(View.GONE);
        }

        // Clears every row before selecting the tapped one, so exactly one row is selected at a
        // time.
        for (int i = 0; i < llWithdrawContent.getChildCount(); i++) {
            View child = llWithdrawContent.getChildAt(i);
            child.setSelected(false);
        }
        v.setSelected(true);

        if (userInfo != null) {
            // A flagged row for a user with fewer than 2 sign-ins stops here with only the tip;
            // otherwise the balance is compared, for example 3000 coins against a 5000-coin row
            // opens the balance dialog instead of withdrawing.
            if ((!value.isShow() || userInfo.getSignCount() >= 2)) {
                if (userInfo.getCoin() >= withdrawList.get(index).getCoin()) {
                    ((MinePresenter) presenter).withdraw(withdrawList.get(index).getMoney());
                } else {
                    showBalanceDialog("余额不足", "去首页赚取更多金豆");
                }
            }
        } else {
            ToastUtils.show(getContext(), "获取数据失败，请稍后重试");
        }

        //sensor事件
        EventTracker.track("我的", value.getMoney() + "元提现");
    }

    /**
     * The second argument fills the dialog content; the button dismisses the dialog, then opens
     * the main page with tabId 4 and records the tap.
     */
    @Override
    public void showBalanceDialog(String title, String btnName) {

        new CommonDialog.Builder(getContext()).setTitle(title)
                .setContent(btnName)
                .setPositiveButton("更多赚钱任务", new CommonDialog.OnButtonClickListener() {
                    @Override
                    public void onClick(Dialog dialog) {
                        dialog.dismiss();
                        ARouter.getInstance().build("/main/MainPage")
                                .withInt("tabId", 4).navigation();
                        EventTracker.track("余额不足", "更多赚钱任务");
                    }
                }).build().show();
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.show(getContext(), msg);
    }

    @Override
    public void showDailyLimitDialog(int todayWithdrawCashAmount, int maxKTixianNum, int maxTixianNum) {

        String title;
        String desc;
        // A positive maxKTixianNum picks the partly-used message that names
        // todayWithdrawCashAmount; zero or below picks the used-up message.
        if (maxKTixianNum > 0) {
            title = "剩余提现额度不满" + todayWithdrawCashAmount + "元";
            desc = "如需提现，请选择其他额度";
        } else {
            title = "今日提现额度已使用完";
            desc = "如需提现，请明日再来";
        }


        // The counts passed are maxTixianNum minus maxKTixianNum and maxTixianNum itself, for
        // example 3 and 1 give 2 and 3.
        new WithdrawLimitDialog(getContext(),
                title,
                desc,
                maxTixianNum - maxKTixianNum, maxTixianNum,"我知道了",null).show();

    }

    @Override
    public void showMaintenanceDialog() {

        // Not cancelable, so only the button, which has no listener, closes it.
        new CommonDialog.Builder(getContext()).setTitle("今日服务器维护中")
                .setContent("如需提现，请明日再来")
                .setCancelable(false)
                .setPositiveButton("我知道了",null)
                .build().show();
    }

    @Override
    public void hideLoading() {

    }


    /**
     * The two sign-in entries open the same page with different entry labels but log the same
     * event; tv_coin is bound here but reaches only the default branch.
     */
    @OnClick({R.id.tv_go_sign, R.id.tv_new_user_sign, R.id.tv_withdraw_records,
            R.id.iv_setting, R.id.tv_coin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_go_sign:
                ARouter.getInstance().build("/main/SignPage").withString("entry",
                        "我的连续7天签到").navigation();
                EventTracker.track("我的", "去签到赚钱");
                break;
            case R.id.tv_new_user_sign:
                ARouter.getInstance().build("/main/SignPage").withString("entry",
                        "我的去签到").navigation();
                EventTracker.track("我的", "去签到赚钱");
                break;
            case R.id.tv_withdraw_records:
                ARouter.getInstance().build("/withdraw/detail").navigation();
                EventTracker.track("我的", "提现明细");
                break;
            case R.id.iv_setting:
                ARouter.getInstance().build("/main/SettingPage").navigation();
                EventTracker.track("我的", "设置");
                break;
            default:
                break;
        }
    }

}
