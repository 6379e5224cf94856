package com.obraren.sceneadsdk.WinningDialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bytedance.bdtracker.AdInteractionCallback;
import com.bytedance.bdtracker.CoinManager;
import com.bytedance.bdtracker.ContinuePresenter;
import com.bytedance.bdtracker.DoubleRewardPresenter;
import com.bytedance.bdtracker.PositionAdLoader;
import com.bytedance.bdtracker.Presenter2;
import com.bytedance.bdtracker.RedPacketTaskBase;
import com.bytedance.bdtracker.ResultCallback2;
import com.bytedance.bdtracker.RewardDialogView;
import com.bytedance.bdtracker.RewardUnitHelper;
import com.bytedance.bdtracker.TaskCallback;
import com.bytedance.bdtracker.TaskScheduler;
import com.bytedance.bdtracker.ToastUtil2;
import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.WinningDialog.data.GeneralWinningDialogBean;
import com.obraren.sceneadsdk.coin.data.UserInfoBean;
import com.obraren.sceneadsdk.view.CommonRewardGiftView;

/**
 * The scene-ad SDK's reward dialog: shows the reward of its config (extra "configJsonObject", or the JSON of
 * "configString"), the user's coins, a double button that pays after the reward video of the config's position
 * (through the reward task scheduled for this dialog) and the more button its presenter drives.
 */
public class GeneralWinningDialog extends Activity implements RewardDialogView {
    private GeneralWinningDialogBean bean;
    private Presenter2 presenter;
    private RedPacketTaskBase doubleTask;
    private PositionAdLoader adLoader;
    private int reward;
    private TextView titleView;
    private TextView rewardView;
    private TextView coinInfoView;
    private Button doubleButton;
    private Button moreButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scenesdk_general_winning_dialog);
        bean = (GeneralWinningDialogBean) getIntent().getSerializableExtra("configJsonObject");
        if (bean == null) {
            String config = getIntent().getStringExtra("configString");
            bean = TextUtils.isEmpty(config) ? new GeneralWinningDialogBean() : JSON.parseObject(config, GeneralWinningDialogBean.class);
        }
        doubleTask = TaskScheduler.take();
        titleView = findViewById(R.id.winning_title);
        rewardView = findViewById(R.id.winning_reward);
        coinInfoView = findViewById(R.id.winning_coin_info);
        doubleButton = findViewById(R.id.winning_double_btn);
        moreButton = findViewById(R.id.winning_more_btn);
        showReward(bean.getReward());

        boolean canDouble = bean.getIsShowDoubleBtn() == 1;
        if (canDouble) {
            doubleButton.setText(getString(R.string.sceneadsdk_winning_double, TextUtils.isEmpty(bean.getMultiple()) ? "2" : bean.getMultiple()));
            doubleButton.setVisibility(View.VISIBLE);
            doubleButton.setOnClickListener(v -> watchVideoToDouble());
        }
        if (bean.getIsShowMoreBtn() == 1) {
            moreButton.setText(bean.getMoreBtnText());
            moreButton.setVisibility(View.VISIBLE);
            moreButton.setOnClickListener(v -> presenter.onSecondaryAction());
        }
        findViewById(R.id.winning_close_btn).setOnClickListener(v -> dismiss());
        presenter = canDouble ? new DoubleRewardPresenter(this) : new ContinuePresenter(this);
        presenter.onPrimaryAction();
        loadUserCoin();
    }

    private void showReward(int coin) {
        reward = coin;
        rewardView.setText(getString(R.string.sceneadsdk_winning_reward, coin, RewardUnitHelper.getRewardUnit()));
    }

    private void loadUserCoin() {
        CoinManager.getInstance(this).loadUserInfo(new ResultCallback2<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean info) {
                int coin = info != null && info.getUserCoin() != null ? info.getUserCoin().getCoin() : 0;
                coinInfoView.setText(getString(R.string.sceneadsdk_winning_coin_info, RewardUnitHelper.getRewardUnit(), coin,
                        String.valueOf(info != null ? info.getBalance() : 0)));
                coinInfoView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(String msg) {
                coinInfoView.setVisibility(View.INVISIBLE);
            }
        });
    }

    /** The double pays only after the reward video; with no video (no fill) the reward stays as it is. */
    private void watchVideoToDouble() {
        doubleButton.setEnabled(false);
        adLoader = new PositionAdLoader(this, bean.getPosition());
        adLoader.setListener(new AdInteractionCallback() {
            @Override
            public void onAdLoaded() {
                adLoader.show();
            }

            @Override
            public void onAdFailed(String msg) {
                ToastUtil2.show(GeneralWinningDialog.this, "广告加载失败");
                doubleButton.setEnabled(true);
            }

            @Override
            public void onAdReward() {
                doubleReward();
            }
        });
        adLoader.load();
    }

    private void doubleReward() {
        if (doubleTask == null) {
            presenter.onSecondaryAction();
            return;
        }
        doubleTask.execute(new TaskCallback() {
            @Override
            public void onSuccess(int coin) {
                doubleTask = null;
                showReward(coin);
                doubleButton.setVisibility(View.GONE);
                loadUserCoin();
            }

            @Override
            public void onFail(String msg) {
                ToastUtil2.show(GeneralWinningDialog.this, msg);
                doubleButton.setEnabled(true);
            }
        });
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void setContinueEnabled(boolean enabled) {
        moreButton.setEnabled(enabled);
    }

    @Override
    public void showLoading() {
        coinInfoView.setText(R.string.sceneadsdk_winning_loading);
    }

    @Override
    public void showResult() {
        ToastUtil2.show(this, getString(R.string.sceneadsdk_winning_result, reward, RewardUnitHelper.getRewardUnit()));
    }

    @Override
    public void showGift(CommonRewardGiftView.CloseListener receiver) {
        // The gift card is the SDK's stand-in with no view: it is closed at once.
        receiver.onCardCloseClicked();
    }

    @Override
    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void dismiss() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detach();
        if (adLoader != null) {
            adLoader.destroy();
        }
    }
}
