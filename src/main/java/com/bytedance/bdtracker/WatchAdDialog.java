/*
 * Full-screen, non-cancellable dialog that shows a spinning light, the reward and the user's coin
 * balance while a reward ad loads. The ad is shown no sooner than 2 s after the dialog opened. Ad
 * events drive the rest: a reward opens a winning dialog, while a close or failure dismisses this
 * dialog. onStop clears the animation, destroys the loader and removes the pending show task, so
 * nothing fires after the dialog stops.
 */
package com.bytedance.bdtracker;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.TextView;
import android.widget.Toast;

import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.WinningDialog.data.GeneralWinningDialogBean;
import com.obraren.sceneadsdk.coin.data.CoinBean;
import com.obraren.sceneadsdk.coin.data.UserInfoBean;
import com.obraren.sceneadsdk.jindou_pendant.data.JindouFloatConfig;

import java.math.BigDecimal;

/**
 * <p>
 * 播放广告的弹窗
 * </p>
 */
public class WatchAdDialog extends BaseDialog {

    private View lightView;
    private PositionAdLoader adLoader;
    /**
     * Set in onCreate and used to hold the ad back until 2 s have passed since then.
     */
    private long startTime;
    private TextView coinInfoView;

    public WatchAdDialog(Context context) {
        super(context, R.layout.scenesdk_watch_ad_delegae_layout);

        // Back presses and outside taps cannot close it; only an ad close or failure does.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Runs cancelAdLoad, which shows the loaded ad. It is posted from onAdLoaded and removed in
     * onStop.
     */
    private Runnable dismissRunnable = () -> cancelAdLoad();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setFullScreenWindow();

        startTime = System.currentTimeMillis();
        lightView = findViewById(R.id.fo_light);

        // Rotates about the view's centre, one full turn per 2500 ms, repeating until onStop
        // clears it.
        RotateAnimation animation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(2500);
        animation.setRepeatCount(Animation.INFINITE);
        lightView.setAnimation(animation);
        animation.start();

        coinInfoView = findViewById(R.id.user_coin_info);

        TextView rewardCoinTextView = findViewById(R.id.reward_coin_tip);
        // Example: a coin value of 50 displays "+50现金豆".
        String rewardText = String.format("+%d现金豆", JindouConfigManager.getInstance().getCoin());
        rewardCoinTextView.setText(rewardText);

        refreshUserCoin();

        loadRewardAd();
    }


    /**
     * Calls show on the loader; a null loader, possible only before loadRewardAd runs, is skipped.
     */
    private void cancelAdLoad() {
        if (adLoader != null) {
            adLoader.show();
        }
    }

    private void loadRewardAd() {
        // mContext is cast to Activity, so the dialog must be built with an Activity context or
        // this throws ClassCastException.
        adLoader = new PositionAdLoader((Activity) mContext, "220");
        adLoader.setListener(new AdInteractionCallback() {
            // Example: if the ad loads 500 ms after onCreate, the show is delayed 1500 ms. If
            // loading takes over 2000 ms, the delay passed is negative.
            @Override
            public void onAdLoaded() {
                // 自弹窗打开起满2秒后执行
                BackgroundExecutor.postDelayed(dismissRunnable, 2000 - (System.currentTimeMillis() - startTime));
            }

            @Override
            public void onAdFailed(String msg) {
                ToastUtil2.makeText(getContext(), "广告加载失败", Toast.LENGTH_SHORT).show();
                // Dismissing triggers onStop, which destroys the loader and removes any pending
                // show.
                dismiss();
            }

            @Override
            public void onAdReward() {
                // The reward comes from a fresh fetch of the remaining coin, not from the value
                // shown in the header.
                showRewardDialog();
            }

            @Override
            public void onAdClosed() {
                WatchAdDialog.this.dismiss();
            }
        });
        adLoader.load();
    }

    private void showRewardDialog() {
        JindouConfigManager.getInstance().fetchCoinRemain(new ResultCallback2<JindouFloatConfig>() {
            @Override
            public void onSuccess(JindouFloatConfig config) {
                // A null config or an error produces no winning dialog and no message.
                if (config != null) {
                    GeneralWinningDialogBean dialogBean = new GeneralWinningDialogBean();
                    dialogBean.setReward(config.getCoin());
                    dialogBean.setIsShowMoreBtn(1);
                    dialogBean.setMoreBtnJumpType(-1);
                    dialogBean.setMoreBtnText("我知道了");
                    dialogBean.setFlowPosition("17");
                    dialogBean.setIsShowAd(1);

                    SceneAd.startGeneralWinningDialog(dialogBean);
                }
            }

            @Override
            public void onError(String msg) {
            }
        });
    }

    private void refreshUserCoin() {
        CoinManager.getInstance(getContext()).loadUserInfo(new ResultCallback2<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean userInfoBean) {
                if (userInfoBean != null && coinInfoView != null) {
                    CoinBean userCoin = userInfoBean.getUserCoin();
                    // A missing coin object shows 0; for example, coin 1200 shows "我的现金豆1200"
                    // followed by the balance in its BigDecimal string form.
                    int coin = userCoin != null ? userCoin.getCoin() : 0;
                    BigDecimal money = BigDecimal.valueOf(userInfoBean.getBalance());
                    coinInfoView.setText(String.format("我的现金豆%d ≈ %s元", coin, money));
                    coinInfoView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(String msg) {
                // INVISIBLE rather than GONE keeps the layout space reserved.
                if (coinInfoView != null) {
                    // 获取失败时隐藏用户现金豆信息
                    coinInfoView.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    private void setFullScreenWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams attrs = window.getAttributes();
        // MATCH_PARENT on both axes overrides the default wrapped dialog size, so the layout fills
        // the screen.
        attrs.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attrs.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(attrs);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (lightView != null) {
            lightView.clearAnimation();
        }
        if (adLoader != null) {
            adLoader.destroy();
        }
        // Without this, a show task still pending could display the ad after the dialog has
        // stopped.
        BackgroundExecutor.removeCallbacks(dismissRunnable);
    }
}
