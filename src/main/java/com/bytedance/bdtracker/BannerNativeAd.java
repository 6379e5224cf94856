/*
 * Loads native ads into a queue and shows the head of the queue as a large card inside a container
 * the caller supplies, hiding it when a configurable countdown ends. loadAndShow and showAd store
 * the container and report keys. Loads go through one lazily built ad slot and loader, and a load
 * started with show set binds the ad on arrival when a container is set. Each bind takes one ad
 * off the queue; a successful bind starts the countdown and preloads the next ad. dismissAd tears
 * the views down, so the next showAd inflates them again.
 */
package com.bytedance.bdtracker;

import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.cmcm.cmgame.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 加载页大卡原生广告
 */
public class BannerNativeAd {

    /**
     * Null until initViews runs, and null again after dismissAd; showAd uses this to decide
     * whether to inflate.
     */
    private View adView;         //开屏大卡

    private ViewGroup container;  //开屏广告显示的父View

    private FrameLayout adImageLayout; //广告图片布局
    private LinearLayout titleLayout; //广告标题布局

    private ImageView adImageView; //广告图片
    private TextView titleView; //广告标题
    private TextView descView; //广告内容
    private TextView countdownView; //倒计时
    private ImageView logoView;

    /**
     * Ads that are loaded but not yet shown; loads append to it and bindAd takes from the front.
     */
    private List<TTNativeAd> adList = new ArrayList<>();

    private TTAdNative adNative;

    private String codeId;

    private String reportKey;
    private String pageKey;
    /**
     * Built on the first load and reused for every later one, because the code id is fixed at
     * construction.
     */
    private AdSlot adSlot;

    //页面隐藏的倒计时
    private CountDownTimer countDownTimer;
    /**
     * Title of the last bound ad, sent with every stat report; it is null until an ad has been
     * bound.
     */
    private String adTitle;

    public BannerNativeAd(String codeId) {
        this.codeId = codeId;
    }

    public void loadAndShow(ViewGroup parent, String pageKey, String reportKey) {
        Log.d("gamesdk_ttNativeAd", "loadAndShowAd mCodeId:" + codeId);

        this.container = parent;
        this.pageKey = pageKey;
        this.reportKey = reportKey;

        loadNativeAd(true);
    }

    public void preload() {
        loadNativeAd(false);
    }

    /**
     * Requests one ad asynchronously. With show true the ad is displayed on arrival; otherwise it
     * waits in adList for a later showAd.
     */
    public void loadNativeAd(final boolean show) {
        Log.d("gamesdk_ttNativeAd", "loadNativeAd mCodeId:" + codeId);
        if (adSlot == null) {
            adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(720, 380)
                    .setNativeAdType(2)
                    .setAdCount(1)
                    .setUserID("user123")
                    .build();
        }
        //step3:创建TTAdNative对象,用于调用广告请求接口
        if (adNative == null) {
            try {
                adNative = TTAdSdk.getAdManager().createAdNative(AppContextHolder.getContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // If the loader could not be created, the request is dropped without any report.
        if (adNative == null) {
            return;
        }
        //step4:请求广告,调用信息流广告异步请求接口
        adNative.loadNativeAd(adSlot, new TTAdNative.NativeAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("gamesdk_ttNativeAd", "loadNativeAd onError code: " + code + " message: " + message);
                reportAdEvent((byte) 21);
            }

            @Override
            public void onNativeAdLoad(List<TTNativeAd> ttNativeAds) {
                if (ttNativeAds.isEmpty()) {
                    return;
                }
                for (TTNativeAd ad : ttNativeAds) {
                    Log.d("gamesdk_ttNativeAd", "loadNativeAd onNativeAdLoad title:" + ad.getTitle() + " imageMode: " + ad.getImageMode());
                }
                adList.addAll(ttNativeAds);
                // container is null after dismissAd, so an ad that arrives after the card was
                // dismissed stays queued instead of showing.
                if (show && container != null) {
                    showAd(container, pageKey, reportKey);
                }
            }
        });
    }

    /**
     * Acts only when views exist: it hides and detaches the card, then drops every view reference
     * and the container. The timer is cancelled separately, so its onFinish cannot run against the
     * cleared views.
     */
    public void dismissAd() {
        if (adView != null) {
            Log.d("gamesdk_ttNativeAd", "dismissAd");
            adView.setVisibility(View.GONE);
            container.setVisibility(View.GONE);

            container.removeView(adView);
            logoView = null;
            adImageLayout = null;
            titleLayout = null;
            adImageView = null;
            titleView = null;
            descView = null;
            countdownView = null;
            container = null;

            adView = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Returns true only when an ad was bound in this call. An empty queue returns false and
     * triggers a preload.
     */
    public boolean showAd(ViewGroup parent, String pageKey, String reportKey) {
        this.container = parent;
        this.pageKey = pageKey;
        this.reportKey = reportKey;

        if (adView == null) {
            initViews();
        }

        //调用广告绑定方法
        return bindAd();
    }

    /**
     * The layout is inflated without a parent, and bindAd attaches it later. container must
     * already be set.
     */
    private void initViews() {

        adView = LayoutInflater.from(container.getContext()).inflate(R.layout.cmgame_sdk_loading_interaction_ad_layout, null, false);
        adImageLayout = (FrameLayout) adView.findViewById(R.id.cmgame_sdk_ad_image_lay);
        titleLayout = (LinearLayout) adView.findViewById(R.id.cmgame_sdk_ad_title_lay);

        adImageView = (ImageView) adView.findViewById(R.id.cmgame_sdk_image_view_ad);
        titleView = (TextView) adView.findViewById(R.id.cmgame_sdk_ad_title);
        descView = (TextView) adView.findViewById(R.id.cmgame_sdk_ad_desc);

        countdownView = (TextView) adView.findViewById(R.id.cmgame_sdk_auto_close_tip);
        logoView = (ImageView) adView.findViewById(R.id.cmgame_sdk_ad_logo);
    }

    private boolean bindAd() {

        // Both views are hidden so the empty card takes no space in the container while the
        // preload runs.
        if (adList.isEmpty()) {
            Log.d("gamesdk_ttNativeAd", "bindAd ad is empty");
            preload();

            adView.setVisibility(View.GONE);
            container.setVisibility(View.GONE);
            return false;
        }
        try {
            Log.d("gamesdk_ttNativeAd", "bindAd showAd");

            final TTNativeAd ad = adList.get(0);
            // Taken off the queue before the fields are filled, so an ad that throws is not tried
            // again.
            adList.remove(0);
            // Only the first image of the ad is used. An ad with an empty image list throws here,
            // and the catch returns false.
            ImageLoader5.loadImage(AppContextHolder.getContext(), ad.getImageList().get(0).getImageUrl(), adImageView);

            adTitle = ad.getTitle();
            titleView.setText("[" + adTitle + "]");
            descView.setText(ad.getDescription());
            logoView.setImageBitmap(ad.getAdLogo());

            List<View> clickViewList = new ArrayList<>();
            clickViewList.add(adImageLayout);
            clickViewList.add(titleLayout);
            adView.setVisibility(View.VISIBLE);
            // Removing the card first keeps addView from failing when the card is still attached
            // to this container from an earlier bind.
            container.removeView(adView);
            container.addView(adView);
            container.setVisibility(View.VISIBLE);
            // The image and title areas are registered both as click views and as creative-click
            // views. Both click callbacks report event 2 and track type 6; the show callback
            // reports event 1.
            ad.registerViewForInteraction(container, clickViewList, clickViewList, new TTNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, TTNativeAd ad) {
                    Log.d("gamesdk_ttNativeAd", "bindAd onAdClicked");
                    reportAdEvent((byte) 2);
                    AdTrackReporter.trackAdEvent(reportKey, 6, 2);
                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd ad) {
                    Log.d("gamesdk_ttNativeAd", "bindAd onAdCreativeClick");
                    reportAdEvent((byte) 2);
                    AdTrackReporter.trackAdEvent(reportKey, 6, 2);
                }

                @Override
                public void onAdShow(TTNativeAd ad) {
                    Log.d("gamesdk_ttNativeAd", "bindAd onAdShow");
                    reportAdEvent((byte) 1);
                    AdTrackReporter.trackAdEvent(reportKey, 6, 1);

                }
            });
            // The timer starts only once the ad is bound.
            startCountDown();
            // Refills the queue in the background for the next showAd.
            preload();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private void startCountDown() {
        if (countDownTimer == null) {
            // Countdown length in seconds comes from the config for this page, with a default of
            // 5; the timer ticks every 500 ms.
            int countDownTime = (int) AdTrackReporter.getConfigValue(pageKey, "loading_ad_countdown_time", 5);
            countDownTimer = new CountDownTimer(countDownTime * 1000, 500) {
                @Override
                public void onTick(long millisUntilFinished) {

                    // The label shows whole seconds left plus one: 4,700 ms left gives 4 and shows
                    // 5, and 300 ms left gives 0 and shows 1.
                    int totalSeconds = (int) (millisUntilFinished / 1000);
                    countdownView.setText(AppContextHolder.getContext().getString(R.string.cmgame_sdk_business_interstitial_countdown_pattern2, totalSeconds + 1));
                }

                @Override
                public void onFinish() {
                    Log.d("gamesdk_ttNativeAd", "startCountDown onFinish");
                    // Hides and detaches the card but keeps the view references, so a later showAd
                    // rebinds into the same inflated views.
                    adView.setVisibility(View.GONE);
                    container.setVisibility(View.GONE);
                    container.removeView(adView);
                }
            };
        }
        countDownTimer.start();
    }


    /**
     * A new reporter is built for each event. pageKey and adTitle are read at call time, so they
     * reflect the latest showAd and bind.
     */
    private void reportAdEvent(byte eventType) {
        AdStatReporter stater = new AdStatReporter();
        stater.report(pageKey, codeId, adTitle, eventType, "开屏大卡", "开屏大卡", "大卡", "今日头条");
    }


}
