package com.elridor.fanli.module.dialog.videoReward;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bytedance.bdtracker.AdContainerConfig;
import com.bytedance.bdtracker.AdListener;
import com.bytedance.bdtracker.CoinNetApi;
import com.bytedance.bdtracker.PositionAdLoader;
import com.bytedance.bdtracker.Preconditions;
import com.bytedance.bdtracker.ToastUtil2;
import com.elridor.fanli.R;

/**
 * The owner-jump "VideoRewardDialog": shows a coin's reward, asks for the reward video at the
 * command's position and, once it is watched, reports the coin's click (上报金币点击), which the
 * server credits. Close ends the page.
 */
@Route(path = "/main/Dialog/VideoDialogPage")
public class VideoDialogActivity extends AppCompatActivity {
    private int rewardCoin;
    private int coinId;
    private int coinCode;
    private int coinType;
    private String windowName;
    private String position;
    private PositionAdLoader rewardVideoAd;
    private TextView watchButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_video_reward);
        Intent intent = getIntent();
        rewardCoin = intent.getIntExtra("rewardCoin", 0);
        coinId = intent.getIntExtra("coinId", 0);
        coinCode = intent.getIntExtra("coinCode", 0);
        coinType = intent.getIntExtra("coinType", 0);
        windowName = intent.getStringExtra("windowName");
        position = intent.getStringExtra("position");
        if (!TextUtils.isEmpty(windowName)) {
            ((TextView) findViewById(R.id.video_reward_title)).setText(windowName);
        }
        ((TextView) findViewById(R.id.video_reward_coin)).setText("+" + rewardCoin);
        watchButton = findViewById(R.id.video_reward_btn);
        watchButton.setOnClickListener(v -> showRewardVideo());
        findViewById(R.id.video_reward_close).setOnClickListener(v -> finish());
    }

    private void showRewardVideo() {
        Preconditions.trackAppClick(windowName, "看视频领取");
        watchButton.setEnabled(false);
        if (rewardVideoAd != null) {
            rewardVideoAd.destroy();
        }
        rewardVideoAd = new PositionAdLoader(this, position, new AdContainerConfig(), new AdListener() {
            @Override
            public void onAdLoaded() {
                rewardVideoAd.show();
            }

            @Override
            public void onAdFailed(String msg) {
                ToastUtil2.show(VideoDialogActivity.this, "广告加载失败");
                watchButton.setEnabled(true);
            }

            @Override
            public void onRewardFinish() {
                reportCoin();
            }
        });
        rewardVideoAd.load();
    }

    private void reportCoin() {
        new CoinNetApi(this).clickCoin(coinCode, coinId, coinType, response -> {
            watchButton.setVisibility(View.GONE);
            ToastUtil2.show(this, "已领取" + rewardCoin + "现金豆");
        }, error -> {
            ToastUtil2.show(this, TextUtils.isEmpty(error.getMessage()) ? "领取失败" : error.getMessage());
            watchButton.setEnabled(true);
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (rewardVideoAd != null) {
            rewardVideoAd.destroy();
        }
    }
}
