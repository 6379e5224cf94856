/*
 * Shows a full-screen, non-cancelable dialog with the coins from a game reward, and offers a
 * rewarded video that unlocks an extra reward. showReward stores the response and then shows the
 * dialog. onCreate runs on the first show, finds the views and fills both tips from that response.
 * The video button loads an ad, shows a loading state until it loads or fails, and plays it. When
 * the reward finishes, it hides the button and asks RedPacketManager for the extra red packet,
 * whose result overwrites the two tips.
 */
package com.obraren.sceneadsdk.ad.loader.bqgame;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.bdtracker.AdListener;
import com.bytedance.bdtracker.BaseDialog;
import com.bytedance.bdtracker.PositionAdLoader;
import com.bytedance.bdtracker.RedPacketManager;
import com.bytedance.bdtracker.ResultCallback2;
import com.bytedance.bdtracker.RewardUnitHelper;
import com.bytedance.bdtracker.ToastUtil2;
import com.bytedance.bdtracker.ViewUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.ad.loader.bqgame.data.BaoQuGameResponse;

import java.util.Locale;

public class BqGameRewardDialog extends BaseDialog implements View.OnClickListener {

    private BaoQuGameResponse rewardResponse;
    /**
     * Each format takes an integer coin count for %d and the reward unit string for %s.
     */
    private static final String gameRewardFormat = "本次玩游戏奖励%d%s";
    private static final String extraRewardFormat = "额外奖励%d%s";
    private static final String todayRewardFormat = "今天已获得%d%s";
    private View videoRewardButton;
    private TextView rewardTip;
    private TextView todayRewardTip;

    public BqGameRewardDialog(Context context) {
        super(context, R.style.TranslucentDialog, R.layout.scenesdk_bq_game_reward_dialog);
        // With both flags off, back and outside touches do not close the dialog, so only the two
        // close buttons or dismiss() do.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        makeFullScreen();
        findViewById(R.id.earn_mode_btn).setOnClickListener(this);
        findViewById(R.id.top_close_btn).setOnClickListener(this);
        videoRewardButton = findViewById(R.id.video_reward_btn);
        videoRewardButton.setOnClickListener(this);
        rewardTip = (TextView) findViewById(R.id.reward_tip);
        todayRewardTip = (TextView) findViewById(R.id.today_reward_tip);

        // A null response leaves both tips with whatever text the layout gives them.
        if (rewardResponse != null) {
            // Locale.CHINESE keeps the %d digits the same whatever the device locale is. The %s
            // unit comes from RewardUnitHelper.getRewardUnit().
            rewardTip.setText(String.format(Locale.CHINESE, gameRewardFormat, rewardResponse.getRedPacketCoin(), RewardUnitHelper.getRewardUnit()));
            todayRewardTip.setText(String.format(Locale.CHINESE, todayRewardFormat, rewardResponse.getAwardedRedPacketCoin(), RewardUnitHelper.getRewardUnit()));
        }
    }

    private void makeFullScreen() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    /**
     * The response must be set before show(), because onCreate reads it while the dialog is being
     * created.
     */
    public void showReward(BaoQuGameResponse response) {
        this.rewardResponse = response;
        super.show();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.earn_mode_btn || id == R.id.top_close_btn) {
            dismiss();
        } else if (id == R.id.video_reward_btn) {
            // Loading stays visible until the listener reports either onAdLoaded or onAdFailed,
            // and both of them call hideLoading.
            showLoading();
            // mContext is cast to Activity, so the dialog must be built with an Activity context
            // or this cast throws ClassCastException.
            final PositionAdLoader loader = new PositionAdLoader((Activity) mContext, "253");
            loader.setListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    BqGameRewardDialog.this.hideLoading();
                    loader.show();
                }

                @Override
                public void onAdFailed(String errorMsg) {
                    BqGameRewardDialog.this.hideLoading();
                    ToastUtil2.makeText(BqGameRewardDialog.this.getContext(), "广告加载失败", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onRewardFinish() {
                    // Hiding the button once the video reward is earned keeps the extra reward
                    // from being requested again from this dialog.
                    ViewUtils.hide(videoRewardButton);
                    loadExtraRewardInfo();
                }
            });
            loader.load();
        }
        // Every click is tracked after handling, including ids that match no branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    // 加载额外奖励的状态
    private void loadExtraRewardInfo() {
        RedPacketManager.getInstance().openExtraRedPacket(new ResultCallback2<BaoQuGameResponse>() {
            @Override
            public void onSuccess(final BaoQuGameResponse response) {
                // A late callback after the dialog is destroyed, or a null response, changes
                // nothing.
                if (BqGameRewardDialog.this.isDestroyed() || response == null) {
                    return;
                }
                // The tips are null until onCreate has run, so each one is checked before its text
                // is set.
                if (rewardTip != null) {
                    rewardTip.setText(String.format(Locale.CHINESE, extraRewardFormat, response.getRedPacketCoin(), RewardUnitHelper.getRewardUnit()));
                }
                if (todayRewardTip != null) {
                    todayRewardTip.setText(String.format(Locale.CHINESE, todayRewardFormat, response.getAwardedRedPacketCoin(), RewardUnitHelper.getRewardUnit()));
                }
            }

            @Override
            public void onError(String msg) {
                // 出错了没法处理
            }
        });
    }
}
