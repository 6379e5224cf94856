/*
 * Splash screen fragment that shows the launch views and tries to show an ad. It removes itself
 * after a fixed time, or when the user taps the ad or the countdown. A Handler timeout started in
 * onCreateView and the ad click paths all lead to finishLaunch, which cancels the timeout, removes
 * the fragment and reports the end through LaunchStateHolder. An ad image appears only once it has
 * loaded and only if enough splash time remains, and the countdown shows that remaining time.
 */
package com.elridor.fanli.fragment;

import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elridor.fanli.R;
import com.elridor.fanli.fragment.lauch.CountDownCircleView;
import com.elridor.fanli.fragment.state.FragmentCallback;
import com.elridor.fanli.fragment.state.LaunchStateHolder;
import com.elridor.fanli.utils.DisplayOptions;
import com.elridor.fanli.utils.TimeConfig;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.quavafen.ad.launch.AdData;
import com.quavafen.ad.launch.AdListener;
import com.quavafen.ad.launch.AdManager;
import com.quavafen.config.ChannelConfig;
import com.quavafen.navigation.IntentLauncher;
import com.quavafen.test.DebugButtonBinder;
import com.quavafen.utils.screen.ScreenUtils;

public class LaunchFragment extends Fragment {

    /**
     * Splash length in milliseconds, measured from the startTime set in initViews.
     */
    private static final long SPLASH_DURATION = 3000;

    private ImageView adImage;
    private CountDownCircleView countDownView;
    private long startTime;
    private RelativeLayout launchLayout;
    private RelativeLayout adIconLayout;
    private ImageView launchIcon;
    private Handler handler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_launch, container, false);
        initViews(root);
        // startTime is recorded in initViews just before, so the timeout and getRemainingTime
        // measure from about the same moment.
        scheduleTimeout();

        // A null ad or a failure still shows the launch views and then registers a second
        // listener, so an ad that arrives later can still be shown before the timeout. Only a
        // delivered ad is marked shown.
        AdManager.getInstance().requestAd(new AdListener() {
            @Override
            public void onAdLoaded(final AdData ad) {
                if (null == ad) {
                    showLaunchViews();
                    requestAd();
                } else {
                    showAd(ad);
                    showLaunchViews();

                    AdManager.getInstance().markShown();
                }
            }

            @Override
            public void onAdFailed(String msg) {
                showLaunchViews();
                requestAd();
            }
        });

        return root;
    }

    private void showLaunchViews() {
        if (null != launchLayout) {
            launchLayout.setVisibility(View.VISIBLE);
        }
        // The channel id decides whether the ad icon layout or the launch icon is revealed.
        if (ChannelConfig.channelId == 71008) {
            if(null != adIconLayout){
                adIconLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (launchIcon != null) {
                launchIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initViews(View root) {
        View statusBar = root.findViewById(R.id.status_bar);
        statusBar.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getStatusBarHeight(getResources())));
        statusBar.setVisibility(View.VISIBLE);

        startTime = System.currentTimeMillis();

        adImage = (ImageView) root.findViewById(R.id.iv_lauch_ad_icon);
        countDownView = (CountDownCircleView) root.findViewById(R.id.lauch_count_down_circle_view);
        launchLayout = (RelativeLayout) root.findViewById(R.id.rl_lauch_layout);
        adIconLayout = (RelativeLayout) root.findViewById(R.id.rl_lauch_ad_icon_layout);
        launchIcon = (ImageView) root.findViewById(R.id.iv_lauch_icon);
    }

    /**
     * Failures here are only logged, and only in debug mode; the timeout still ends the splash.
     */
    private void requestAd() {
        AdManager.getInstance().addListener(new AdListener() {
            @Override
            public void onAdLoaded(AdData ad) {
                if (null != ad) {
                    showAd(ad);
                }
            }

            @Override
            public void onAdFailed(String msg) {
                if (DebugButtonBinder.isDebugMode())
                    Log.d("LaunchFragment", msg);
            }
        });
    }

    // Leaves the launch screen once the splash duration is over
    private void scheduleTimeout() {
        if (null != handler) {
            // Clears any pending timeout first, so repeated calls leave only one. handler is null
            // after onDestroy, which skips this step.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finishLaunch();
                }
            }, SPLASH_DURATION);
        }
    }

    private void showAd(final AdData ad) {
        if (null != adImage) {
            // The ad views are revealed only from onLoadingComplete, so an image that fails to
            // load stays hidden.
            ImageLoader.getInstance().displayImage(ad.getImageUrl(), adImage, DisplayOptions.getDefault(), new SimpleImageLoadingListener() {
                @Override
                public void a(String s, View view) {

                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    showAdViews();
                }

            });

            adImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != ad) {
                        // Opens the ad link, then ends the splash at once instead of waiting for
                        // the timeout.
                        IntentLauncher.launch(getActivity(), ad.getLinkUrl());
                        finishLaunch();
                    }
                }
            });
        }
    }

    private void showAdViews() {
        // Example: with the image loaded 1200 ms after start, the remaining time is 1800 ms. If
        // that exceeds TimeConfig.minRemainingTime, the image fades in and the countdown starts
        // from 1800.
        if (hasEnoughTime()) {
            if (null != adImage) {
                adImage.setVisibility(View.VISIBLE);
                ObjectAnimator.ofFloat(adImage, "alpha", 0, 1).start();
            }
            if (null != countDownView) {
                countDownView.setVisibility(View.VISIBLE);
                countDownView.start(getRemainingTime());
                countDownView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finishLaunch();
                    }
                });
            }
        }
    }

    private boolean hasEnoughTime() {
        return getRemainingTime() > TimeConfig.minRemainingTime;
    }

    /**
     * Cancelling the handler first keeps the timeout from running finishLaunch again after a tap.
     * The callback is read before launching is set to false. commitAllowingStateLoss lets the
     * removal go through even after the activity has saved its state.
     */
    private void finishLaunch() {
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
        }
        FragmentManager fm = getFragmentManager();
        if (null != fm) {
            fm.beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE).remove(LaunchFragment.this).commitAllowingStateLoss();
        }
        FragmentCallback callback = LaunchStateHolder.getInstance().getCallback();
        LaunchStateHolder.getInstance().setLaunching(false);
        if (null != callback) {
            callback.onLaunchFinished();
        }
    }

    /**
     * Goes negative once more than SPLASH_DURATION has passed since startTime.
     */
    private long getRemainingTime() {
        return SPLASH_DURATION - (System.currentTimeMillis() - startTime);
    }

    @Override
    public void onDestroy() {
        // Nulling handler makes scheduleTimeout and finishLaunch skip their handler steps if they
        // are reached afterwards.
        AdManager.getInstance().release();
        adImage = null;
        if (countDownView != null) {
            countDownView.stop();
            countDownView = null;
        }
        handler = null;
        super.onDestroy();
    }
}
