package com.obraren.sceneadsdk.ad.loader.bqgame;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.bdtracker.eur;
import com.bytedance.bdtracker.evl;
import com.bytedance.bdtracker.eyn;
import com.bytedance.bdtracker.ffi;
import com.bytedance.bdtracker.fhm;
import com.bytedance.bdtracker.fir;
import com.bytedance.bdtracker.fji;
import com.bytedance.bdtracker.fjo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.ad.loader.bqgame.data.BaoQuGameResponse;

import java.util.Locale;

/**
 * Full-screen reward dialog shown after a game. It can also load a video ad that leads to an extra
 * reward.
 */
public class BqGameRewardDialog extends fjo implements View.OnClickListener {

    private BaoQuGameResponse rewardResponse;
    private static final String gameRewardFormat = "本次玩游戏奖励%d%s";
    private static final String extraRewardFormat = "额外奖励%d%s";
    private static final String todayRewardFormat = "今天已获得%d%s";
    private View videoRewardButton;
    private TextView rewardTip;
    private TextView todayRewardTip;

    public BqGameRewardDialog(Context context) {
        super(context, R.style.TranslucentDialog, R.layout.scenesdk_bq_game_reward_dialog);
        // Neither the back key nor a tap outside closes it. Only the two close buttons dismiss it.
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

        // rewardResponse is set by showReward before show(), so it is available here. If it is
        // null, both tips keep the text from the layout.
        if (rewardResponse != null) {
            // Locale.CHINESE keeps the %d digits the same whatever the device locale is. The %s
            // unit comes from fhm.a().
            rewardTip.setText(String.format(Locale.CHINESE, gameRewardFormat, rewardResponse.getRedPacketCoin(), fhm.a()));
            todayRewardTip.setText(String.format(Locale.CHINESE, todayRewardFormat, rewardResponse.getAwardedRedPacketCoin(), fhm.a()));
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
     * The response must be stored before super.show(), because onCreate reads it on first show.
     * onCreate runs only once per dialog, so later calls do not rewrite the tips.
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
            h();
            final eyn loader = new eyn(b, "253");
            loader.a(new eur() {
                @Override
                public void a() {
                    BqGameRewardDialog.this.i();
                    loader.e();
                }

                @Override
                public void a(String errorMsg) {
                    BqGameRewardDialog.this.i();
                    fji.a(BqGameRewardDialog.this.getContext(), "广告加载失败", Toast.LENGTH_LONG).show();
                }

                @Override
                public void h() {
                    fir.b(videoRewardButton);
                    loadExtraRewardInfo();
                }
            });
            loader.a();
        }
        // Click tracking runs for every click, including ids that match no branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    // 加载额外奖励的状态
    private void loadExtraRewardInfo() {
        evl.a().f(new ffi<BaoQuGameResponse>() {
            @Override
            public void a(final BaoQuGameResponse response) {
                // A null response leaves the text that is already shown.
                if (BqGameRewardDialog.this.e() || response == null) {
                    return;
                }
                if (rewardTip != null) {
                    // The game reward line is replaced by the extra reward amount, and today's
                    // total is updated from the same response.
                    rewardTip.setText(String.format(Locale.CHINESE, extraRewardFormat, response.getRedPacketCoin(), fhm.a()));
                }
                if (todayRewardTip != null) {
                    todayRewardTip.setText(String.format(Locale.CHINESE, todayRewardFormat, response.getAwardedRedPacketCoin(), fhm.a()));
                }
            }

            @Override
            public void a(String msg) {
                // 出错了没法处理
            }
        });
    }
}
