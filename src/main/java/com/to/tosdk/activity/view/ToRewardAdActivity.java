/*
 * Shows a rewarded video ad, then an ad card with a countdown. launch stores the ad in the static
 * AdBaseActivity.currentAd. initViews builds the controller, wires the views, schedules a
 * five-second reveal of the close button and registers a download listener. onAdLoaded hops to the
 * UI thread to start the video, whose prepared and error listeners are fh and fi. showAdContent
 * marks the page rewarded, swaps the close button for the countdown and fills the icons and texts.
 * onDestroy cancels the timer and pending handler posts and removes the download listener.
 */
package com.to.tosdk.activity.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.WorkerThread;

import coin.download.ui.AdBaseActivity;

import com.bytedance.bdtracker.dzp;
import com.bytedance.bdtracker.dzs;
import com.bytedance.bdtracker.dzt;
import com.bytedance.bdtracker.fe;
import com.bytedance.bdtracker.fh;
import com.bytedance.bdtracker.fi;
import com.bytedance.bdtracker.fj;
import com.bytedance.bdtracker.fx;
import com.bytedance.bdtracker.gc;
import com.lib.tosdk.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tmsdk.module.ad.StyleAdEntity;
import com.to.tosdk.ToSdk;
import com.to.tosdk.widget.ToCenterAdView;

public class ToRewardAdActivity extends AdBaseActivity implements View.OnClickListener {

    public ToCenterAdView centerAdView;
    public TextView bottomTitleView;
    public TextView bottomDescView;
    public TextView bottomCheckView;
    public ImageView topIconView;
    public ImageView topCloseView;
    public ImageView bottomIconView;
    public CountDownTimer countDownTimer;
    public TextView topCountDownView;

    public boolean rewarded;
    public VideoView videoView;
    public boolean videoStopped;
    public Handler handler = new Handler();

    public int playPosition = 0;
    /**
     * Only the failure callback with a message acts. When the failing entity's f() equals
     * currentAd's f(), the message goes to controller.a. Failures for other ads and every other
     * callback are ignored.
     */
    public dzt adCallback = new dzt() {
        @Override
        public void a(long totalTimes, float progress, dzp downloadEntity) {
        }

        @Override
        public void a(long downloadStartTime, dzp downloadEntity) {
        }

        @Override
        public void a(long downloadFailTime, dzp downloadEntity, String errMsg) {
            if (downloadEntity != null && currentAd != null && downloadEntity.f().equals(currentAd.f())) {
                controller.a(errMsg);
            }
        }

        @Override
        public void a(dzp downloadEntity) {
        }

        @Override
        public void b(long cancelTime, dzp adEvent) {
        }
    };

    /**
     * The ad type is the only extra; the ad itself travels through the static currentAd, so a
     * later launch replaces it.
     */
    public static void launch(Activity activity, int type, fx adEntity) {
        AdBaseActivity.currentAd = adEntity;
        Intent intent = new Intent(activity, ToRewardAdActivity.class);
        intent.putExtra("intent_key_ad_type", type);
        activity.startActivity(intent);
    }


    @Override
    @WorkerThread
    public void onAdLoaded(dzp ad) {
        onAdReady((dzs) ad);
    }

    /**
     * View calls must run on the main thread, so playback is posted there. videoView must already
     * be set by initViews.
     */
    @WorkerThread
    public void onAdReady(final dzs thumbUpAd) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                playVideo(ToRewardAdActivity.this, thumbUpAd.h());
            }
        });
    }

    public static void playVideo(final ToRewardAdActivity activity,
                                 final StyleAdEntity styleAdEntity) {
        // fh receives both the activity and the entity, while fi receives only the activity.
        activity.videoView.setVideoURI(Uri.parse(styleAdEntity.mVideoUrl));
        activity.videoView.setOnPreparedListener(new fh(activity, styleAdEntity));
        activity.videoView.setOnErrorListener(new fi(activity));
        activity.videoView.start();
    }

    /**
     * Cancels any earlier timer first so two countdowns never tick at once. Setting rewarded here
     * is what the five-second task and the close handler check. With a null entity the timer built
     * with 18000 and 1000 still starts, but the icons and texts stay unchanged.
     */
    public static void showAdContent(ToRewardAdActivity activity, StyleAdEntity styleAdEntity) {
        if (activity.countDownTimer != null) {
            activity.countDownTimer.cancel();
        }
        activity.rewarded = true;
        activity.topCloseView.setVisibility(View.GONE);
        activity.topCountDownView.setVisibility(View.VISIBLE);
        activity.countDownTimer = new fj(activity, 18000L, 1000L, styleAdEntity);
        activity.countDownTimer.start();
        if (styleAdEntity != null) {
            new gc().a(activity.topIconView, styleAdEntity.mIconUrl);
            new gc().a(activity.bottomIconView, styleAdEntity.mIconUrl);
            activity.bottomTitleView.setText(styleAdEntity.mSubTitle);
            activity.bottomDescView.setText(styleAdEntity.mMainTitle);
            activity.bottomCheckView.setText(styleAdEntity.mBtnText);
        }
    }

    /**
     * Makes the center view visible before handing it the entity.
     */
    public static void showCenterAd(ToRewardAdActivity activity, StyleAdEntity entity) {
        activity.centerAdView.setVisibility(View.VISIBLE);
        activity.centerAdView.showAd(entity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.to_activity_to_reward_video;
    }

    @Override
    public void initViews() {
        controller = new fe(adType, this, currentAd);
        centerAdView = findViewById(R.id.center_view);
        centerAdView.setPresenter(controller);
        topIconView = findViewById(R.id.top_icon_iv);
        topCountDownView = findViewById(R.id.top_count_down_tv);

        bottomIconView = findViewById(R.id.bottom_icon_iv);
        bottomDescView = findViewById(R.id.bottom_desc_tv);
        bottomTitleView = findViewById(R.id.bottom_title_tv);
        bottomCheckView = findViewById(R.id.bottom_check_tv);
        topCloseView = findViewById(R.id.top_close_iv);
        topCloseView.setOnClickListener(this);
        bottomCheckView.setOnClickListener(this);

        // After 5000 ms, if showAdContent has not yet run, this task reveals the close button and
        // hides the countdown. Once rewarded is true, the countdown stays visible. onDestroy
        // removes this post if it is still pending.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isRewarded(ToRewardAdActivity.this)) {
                    getTopCloseView(ToRewardAdActivity.this).setVisibility(View.VISIBLE);
                    getTopCountDownView(ToRewardAdActivity.this).setVisibility(View.GONE);
                }
            }
        }, 5000L);

        videoView = findViewById(R.id.video_view);
        // Registered here and removed in onDestroy, so the listener is dropped with the page.
        ToSdk.addDownloadListener(adCallback);
    }

    public static boolean isRewarded(ToRewardAdActivity activity) {
        return activity.rewarded;
    }

    public static ImageView getTopCloseView(ToRewardAdActivity activity) {
        return activity.topCloseView;
    }

    public static TextView getTopCountDownView(ToRewardAdActivity activity) {
        return activity.topCountDownView;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The check button calls controller.c(). Close always finishes the page, but calls e() and
        // then h() first only when the page is already rewarded.
        if (v.getId() == R.id.bottom_check_tv) {
            controller.c();
        } else if (v.getId() == R.id.top_close_iv) {
            if (rewarded) {
                controller.e();
                controller.h();
            }
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        ToSdk.removeDownloadListener(adCallback);
    }

    @Override
    public void onPause() {
        if (videoView != null) {
            // The position is saved before pausing so onResume can return to it. Example: paused
            // at 7300 ms, the video later restarts and seeks to 7300.
            playPosition = videoView.getCurrentPosition();
            videoView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // Restarts only if a position above 0 was saved and the video was not marked stopped.
        // Resetting to 0 stops a later resume without a pause from seeking again.
        if (playPosition > 0 && videoView != null && !videoStopped) {
            videoView.start();
            videoView.seekTo(playPosition);
            playPosition = 0;
        }
        super.onResume();
    }

    /**
     * Returns the value passed in. While it is true, onResume will not restart the video.
     */
    public static boolean setVideoStopped(ToRewardAdActivity activity, boolean videoStopped) {
        activity.videoStopped = videoStopped;
        return videoStopped;
    }

}
