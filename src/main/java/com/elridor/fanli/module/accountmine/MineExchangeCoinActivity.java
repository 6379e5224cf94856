/*
 * Runs the coin exchange dialog: it shows the total, today and withdrawable figures, and starts a
 * withdraw when the coin count allows. initView registers for events and calls
 * CoinManager.fetchUserInfo. The CoinEvent and WithdrawEvent handlers write the coin field and the
 * labels, and tryWithdraw checks coin against the threshold. A withdraw tried while logged out
 * sends the user to log in, and the next resume with an identity present opens the withdraw
 * request without a second tap.
 */
package com.elridor.fanli.module.accountmine;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bytedance.bdtracker.CoinEvent;
import com.bytedance.bdtracker.CoinManager;
import com.bytedance.bdtracker.RewardUnitHelper;
import com.bytedance.bdtracker.SceneAd;
import com.bytedance.bdtracker.ToastUtil2;
import com.bytedance.bdtracker.WithdrawController;
import com.bytedance.bdtracker.WithdrawEvent;
import com.elridor.fanli.R;
import com.elridor.fanli.business.activity.BaseActivity;
import com.obraren.sceneadsdk.coin.data.CoinBean;
import com.obraren.sceneadsdk.coin.data.UserInfoBean;
import com.obraren.sceneadsdk.withdraw.data.WithdrawBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 兑换提示弹窗
 */


@Route(path = "/main/MineExchangeDialogActivity")
public class MineExchangeCoinActivity extends BaseActivity {
    /**
     * Smallest coin count that opens a withdraw. It also decides whether the button shows its
     * enabled or disabled background.
     */
    private final static int WITHDRAW_THRESHOLD = 10000;

    @BindView(R.id.mine_withdraw_dialog_can_withdraw_tv)
    TextView mCanWithdrawTv;
    @BindView(R.id.withdraw_dialog_my_coin_title)
    TextView mMyCoinTv;
    @BindView(R.id.mine_withdraw_today_reward_tv)
    TextView mTodayRewardTv;
    @BindView(R.id.mine_withdraw_total_coin_tv)
    TextView mTotalCoinTv;
    @BindView(R.id.mine_withdraw_dialog_withdraw_btn)
    View mWithDrawBtn;
    /**
     * Filled from the launch intent by the generated injector. When true, the today label shows a
     * fixed rate instead of the count.
     */
    @Autowired
    boolean hasOneRmbExchange;
    /**
     * Last coin count taken from a CoinEvent or WithdrawEvent. It is zero until one arrives, so a
     * tap before then shows the toast.
     */
    private int coin;
    private boolean firstResume = true;
    /**
     * Starts true and is set false only by tryWithdraw when no user identity exists. onResume uses
     * it to continue a withdraw after login.
     */
    private boolean isLogin = true;

    /**
     * Skips the first resume after creation. On a later resume, if a withdraw was blocked by login
     * and an identity now exists, it opens the withdraw request once and sets isLogin so further
     * resumes do not repeat it.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!firstResume) {
            if (SceneAd.hasUserIdentify()) {
                if (!isLogin) {
                    isLogin = true;
                    openWithdrawPage();
                }
            }
        }
        firstResume = false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_exchange_coin_dialog;
    }

    @Override
    public boolean hasCustomTransition() {
        return true;
    }

    /**
     * The labels start at 0 until data arrives. The event registration made here is removed in
     * onDestroy.
     */
    @Override
    public void initView() {
        EventBus.getDefault().register(this);

        //设置字体
        Typeface mTypeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "font/DIN Alternate Bold.ttf");
        mTotalCoinTv.setTypeface(mTypeface);
        mCanWithdrawTv.setTypeface(mTypeface);

        RewardUnitHelper.replaceRewardUnit(mMyCoinTv);

        setTodayReward(0);
        setCanWithdraw("0");

        onLoginSuccess();
    }

    private void onLoginSuccess() {
        CoinManager.getInstance(getApplicationContext())
                .fetchUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(CoinEvent event) {
        if (event == null) {
            return;
        }

        // Only type 2 events are handled. The withdrawable amount is updated even when the coin
        // part of the bean is null.
        if (event.getType() == 2) {
            UserInfoBean bean = event.getData();
            if (bean != null) {
                CoinBean userCoin = bean.getUserCoin();
                if (userCoin != null) {
                    coin = userCoin.getCoin();
                    setTotalCoin(coin);
                    setTodayReward(userCoin.getTodayCoin());
                }
                setCanWithdraw(String.valueOf(bean.getBalance()));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(WithdrawEvent event) {
        if (event == null) {
            return;
        }
        int type = event.getType();
        WithdrawBean bean = event.getData();
        // Only type 2 with data updates the state. The remaining coins replace the field before
        // setTotalCoin reads it for the button.
        if (type == 2 && bean != null) {
            coin = bean.getRemainderCoin();
            setTotalCoin(coin);
            setCanWithdraw(String.valueOf(bean.getExtractableMoney()));
        }
    }

    private void setTodayReward(int todayReward) {
        // With the one-yuan option the label is a fixed rate and ignores todayReward. Otherwise
        // the format goes through RewardUnitHelper.replaceRewardUnit before %d is filled.
        if (hasOneRmbExchange) {
            mTodayRewardTv.setText("10000现金豆=1元");
        } else {
            String format = RewardUnitHelper.replaceRewardUnit("今日REWARD_UNIT %d");
            mTodayRewardTv.setText(String.format(format, todayReward));
        }
    }

    /**
     * The formatted text gets its first character enlarged to 24 dip, and the rest keeps the
     * view's size.
     */
    private void setCanWithdraw(String me) {
        if (mCanWithdrawTv != null) {
            String text = String.format(
                    getApplicationContext().getResources().getString(R.string.sceneadsdk_withdraw_dialog_can_withdraw_text),
                    me
            );
            SpannableString span = new SpannableString(text);
            span.setSpan(new AbsoluteSizeSpan(24, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mCanWithdrawTv.setText(span);
        }
    }

    /**
     * The label shows the argument, but the background follows the field coin, which each caller
     * assigns just before. For example, coin 12000 gives the enabled gradient and 9999 the
     * disabled shape.
     */
    private void setTotalCoin(int coin) {
        if (mTotalCoinTv != null) {
            mTotalCoinTv.setText(String.valueOf(coin));
        }

        if (mWithDrawBtn != null) {
            if (this.coin >= WITHDRAW_THRESHOLD) {
                mWithDrawBtn.setBackgroundResource(R.drawable.bg_ffd319_to_ff7800_round_radius_shape);
            } else {
                mWithDrawBtn.setBackgroundResource(R.drawable.sceneadsdk_withdraw_dialog_disable);
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Turns off the closing animation, so the dialog disappears at once.
        overridePendingTransition(0, 0);
    }

    /**
     * Both buttons route here: close finishes the activity, and the withdraw button runs
     * tryWithdraw.
     */
    @OnClick({R.id.mine_withdraw_dialog_withdraw_btn, R.id.mine_withdraw_dialog_close_btn})
    public void onClose(View v) {
        int id = v.getId();
        if (id == R.id.mine_withdraw_dialog_close_btn) {
            finish();
        }

        if (id == R.id.mine_withdraw_dialog_withdraw_btn) {
            tryWithdraw();
        }
    }

    /**
     * Re-reads the identity on each tap. For example, coin 9999 shows a toast naming the unit and
     * 10000, while coin 10000 opens the request. Without an identity, isLogin turns false and
     * login opens, which onResume later picks up.
     */
    private void tryWithdraw() {
        isLogin = SceneAd.hasUserIdentify();
        if (isLogin) {
            if (coin >= WITHDRAW_THRESHOLD) {
                openWithdrawPage();
            } else {
                String text = String.format(
                        "%s只能兑换%d的倍数",
                        RewardUnitHelper.getRewardUnit(),
                        WITHDRAW_THRESHOLD
                );
                ToastUtil2.makeText(this, text, Toast.LENGTH_SHORT).show();
            }
        } else {
            SceneAd.gotoLogin();
        }
    }

    private void openWithdrawPage() {
        WithdrawController.getInstance(this)
                .requestWithdraw();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
