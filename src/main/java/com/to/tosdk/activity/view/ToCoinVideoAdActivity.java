/*
 * Plays a video ad with a bottom coin panel, an ad icon and a close button. Launchers store the ad
 * in the static AdBaseActivity.currentAd and pass the ad type and a two-entry min/max coin list in
 * the intent. initViews builds the controller from those values, and onAdLoaded hands the loaded
 * ad to bindAd to set the video and fill the panel. Tapping close either finishes the page or
 * pauses the video and shows a retain dialog. onDestroy passes currentAd to a shared dispatcher,
 * then unregisters the panel callback and releases the player.
 */
package com.to.tosdk.activity.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import app.dialog.RetainDialog;

import coin.download.ui.AdBaseActivity;

import com.bytedance.bdtracker.dzp;
import com.bytedance.bdtracker.dzs;
import com.bytedance.bdtracker.fd;
import com.bytedance.bdtracker.fl;
import com.bytedance.bdtracker.fm;
import com.bytedance.bdtracker.fn;
import com.bytedance.bdtracker.fu;
import com.bytedance.bdtracker.fx;
import com.bytedance.bdtracker.gc;
import com.lib.tosdk.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.to.tosdk.widget.CoinBottomAdView;
import com.to.tosdk.widget.VideoLoadingView;
import com.to.tosdk.widget.VideoPlayer;

import java.util.ArrayList;
import java.util.List;

public class ToCoinVideoAdActivity extends AdBaseActivity implements View.OnClickListener {
    public VideoPlayer videoPlayer;
    public CoinBottomAdView coinBottomAdView;
    public ImageView adIconView;
    public ImageView closeView;
    public VideoLoadingView loadingView;
    public List<Integer> coinCounts;
    public boolean needCommitCoin;

    /**
     * minMaxCoin must hold at least two entries, and only indices 0 and 1 are copied; for example,
     * {5, 50} becomes the list [5, 50]. No commit extra is set, so initViews reads needCommitCoin
     * as false.
     */
    public static void launch(Activity activity, int adType, fx adEntity, int[] minMaxCoin) {
        AdBaseActivity.currentAd = adEntity;
        Intent intent = new Intent(activity, ToCoinVideoAdActivity.class);
        intent.putExtra("intent_key_ad_type", adType);
        ArrayList<Integer> coinCounts = new ArrayList<>();
        coinCounts.add(minMaxCoin[0]);
        coinCounts.add(minMaxCoin[1]);
        intent.putIntegerArrayListExtra("intent_key_coin_count", coinCounts);
        activity.startActivity(intent);
    }

    /**
     * Differs from launch only by also writing the commit flag into the intent.
     */
    public static void launchWithCommit(Activity activity, int adType, fx adEntity, int[] minMaxCoin, boolean needCommitCoin) {
        AdBaseActivity.currentAd = adEntity;
        Intent intent = new Intent(activity, ToCoinVideoAdActivity.class);
        intent.putExtra("intent_key_ad_type", adType);
        ArrayList<Integer> coinCounts = new ArrayList<>();
        coinCounts.add(minMaxCoin[0]);
        coinCounts.add(minMaxCoin[1]);
        intent.putIntegerArrayListExtra("intent_key_coin_count", coinCounts);
        intent.putExtra("intent_key_need_commit_coin", needCommitCoin);
        activity.startActivity(intent);
    }

    public static ImageView getAdIconView(ToCoinVideoAdActivity activity) {
        return activity.adIconView;
    }

    public static CoinBottomAdView getCoinBottomAdView(ToCoinVideoAdActivity activity) {
        return activity.coinBottomAdView;
    }

    public static VideoLoadingView getLoadingView(ToCoinVideoAdActivity activity) {
        return activity.loadingView;
    }

    public static ImageView getCloseView(ToCoinVideoAdActivity activity) {
        return activity.closeView;
    }

    public static VideoPlayer getVideoPlayer(ToCoinVideoAdActivity activity) {
        return activity.videoPlayer;
    }

    @Override
    public void onAdLoaded(dzp ad) {
        // The cast means any loaded ad that is not a dzs throws ClassCastException here.
        bindAd((dzs) ad);
    }

    @Override
    public int getLayoutId() {
        return R.layout.to_activity_coin_video_ad;
    }

    @Override
    public void initViews() {
        // controller and adType are inherited fields, and currentAd is the static ad that launch
        // stored.
        controller = new fd(adType, this, currentAd);
        coinCounts = getIntent().getIntegerArrayListExtra("intent_key_coin_count");
        needCommitCoin = getIntent().getBooleanExtra("intent_key_need_commit_coin", false);
        videoPlayer = findViewById(R.id.video_player);
        coinBottomAdView = findViewById(R.id.coin_bottom_ad_view);
        adIconView = findViewById(R.id.iv_ad_icon);
        closeView = findViewById(R.id.iv_close);
        loadingView = findViewById(R.id.video_loading_view);
        closeView.setOnClickListener(this);
        videoPlayer.setVideoListener(new VideoPlayer.VideoListener() {
        });
        coinBottomAdView.setPresenter(controller);
    }

    /**
     * Sets the video URL from the ad's h() entity and gives the panel the ad, the coin range and
     * the commit flag. It passes the icon view and the ad's d() to gc.b, then shows the loading
     * view.
     */
    public void bindAd(final dzs adEvent) {
        videoPlayer.setVideoUrl(adEvent.h().mVideoUrl);
        coinBottomAdView.bindAd(adEvent, coinCounts, needCommitCoin);
        new gc().b(adIconView, adEvent.d());
        loadingView.show();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // controller.h() runs on every close tap. The page finishes at once only when the panel
        // reports coins received and the player reports completion. Otherwise the video is paused
        // and a retain dialog is added with commitAllowingStateLoss, which does not throw if the
        // activity state has already been saved.
        if (v.getId() == R.id.iv_close) {
            controller.h();
            if (coinBottomAdView.isCoinReceived() && videoPlayer.isCompleted()) {
                finish();
            } else {
                if (videoPlayer != null) {
                    videoPlayer.pause();
                }
                RetainDialog retainDialog = new RetainDialog();
                retainDialog.listener = retainListener;
                getSupportFragmentManager()
                        .beginTransaction()
                        .add(retainDialog, "to_retain_dialog")
                        .commitAllowingStateLoss();
                fu.a(currentAd.b, "AD_SHOW_RETAIN_DIALOG", 3);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Only the negative choice is handled: it logs AD_CLICK_RETAIN_NEGATIVE with type 3 and
     * finishes the page.
     */
    public RetainDialog.RetainListener retainListener = new RetainDialog.RetainListener() {

        @Override
        public void onNegativeClick() {
            fu.a(currentAd.b, "AD_CLICK_RETAIN_NEGATIVE", 3);
            finish();
        }
    };

    @Override
    public void onDestroy() {
        // Looks up the pair stored for the current ad. When one exists, its a field is cast to
        // dzs.a_2 and called with the ad, and afterwards the ad is passed to the dispatcher's
        // a(...), all before super.onDestroy.
        fm adHolderEventDispatcher = fn.b_2.a;
        fx finalCurrentAd = currentAd;
        fl adPair = adHolderEventDispatcher.b(finalCurrentAd);
        if (adPair != null) {
            ((dzs.a_2) adPair.a).a(finalCurrentAd);
        }
        fn.b_2.a.a(currentAd);
        super.onDestroy();
        // Guarded for null because these fields are only assigned in initViews.
        if (coinBottomAdView != null) {
            coinBottomAdView.unregisterAdCallback();
        }
        if (videoPlayer != null) {
            videoPlayer.release();
        }
    }

    @Override
    public void onPause() {
        // Pausing here and resuming in onResume keep playback in step with the page being visible.
        super.onPause();
        if (videoPlayer != null) {
            videoPlayer.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoPlayer != null) {
            videoPlayer.resume();
        }
    }
}
