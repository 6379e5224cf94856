/*
 * Shows a native ad from the openadsdk API inside a caller-supplied container as an in-game
 * interstitial. The constructor looks up the child views. setAdParams must come next: it stores
 * the slot id, game name and report key, then resetAd and loadAd build an AdSlot and request an
 * ad. When ads arrive they are queued in loadedAds, and showOrLoadAd binds the head of the queue
 * to the views, registers click and show callbacks, removes it and sets adReady. tryShow reveals
 * the container only when adReady is true, and close or the close area hides it and immediately
 * prepares the next ad. Failed requests are retried up to three times before a failure is
 * reported.
 */
package com.bytedance.bdtracker;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.cmcm.cmgame.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class GameInterstitialAd {

    /**
     * Holds every ad view. Its visibility is the shown or hidden state that tryShow sets and close
     * reads.
     */
    private ViewGroup container;

    private String posId;
    /**
     * tryShow needs this list to be non-empty. The constructor fills it with one default entry.
     */
    private List<String> adPriorities;
    /**
     * Set to true only in showOrLoadAd once an ad has been bound. It is cleared when the queue is
     * empty, when a load returns nothing, or when retries run out.
     */
    private boolean adReady = false;
    /**
     * Counts retries after onError and is reset to 0 when a new request is issued or an ad is
     * bound.
     */
    private int retryCount = 0;
    /**
     * Lets onAdShow report only once per registered ad. registerAdInteraction resets it.
     */
    private boolean adShown = false;

    /**
     * Ads that have been fetched but not yet bound. showOrLoadAd takes the first one and removes
     * it.
     */
    private List<TTNativeAd> loadedAds = new ArrayList<>();

    private AdSlot adSlot;
    private TTAdNative.NativeAdListener nativeAdListener;
    private TTAdNative.InteractionAdListener interactionAdListener;
    private TTAdNative adNative;

    private ImageView adImageView;
    private ImageView iconView;
    private TextView titleView;
    private TextView descriptionView;
    private Button downloadButton;
    private Button detailButton;
    private ImageView adLogoView;
    private String reportKey;
    private String gameName;

    public GameInterstitialAd(ViewGroup viewGroup) {
        adPriorities = new ArrayList<>();
        container = viewGroup;

        Log.d("gamesdk_InterAD", "mGameName - " + gameName);

        initAdPriority();
        initViews();
    }

    public void setAdParams(String id, String mGameName, String key) {
        posId = id;
        gameName = mGameName;
        reportKey = key;
        resetAd();
    }

    private boolean hasAdPriorities() {
        return adPriorities != null && !adPriorities.isEmpty();
    }

    private void initAdPriority() {
        if (adPriorities.isEmpty()) {
            adPriorities.add("key_ad_tt");
            Log.d("gamesdk_InterAD", "initAdPriority default ad：" + adPriorities.get(0));
        }
    }

    private void initViews() {
        adImageView = container.findViewById(R.id.cmgame_sdk_image_view_ad);
        iconView = container.findViewById(R.id.cmgame_sdk_icon_ad);
        titleView = container.findViewById(R.id.cmgame_sdk_ad_title);
        descriptionView = container.findViewById(R.id.cmgame_sdk_text_ad);
        downloadButton = container.findViewById(R.id.cmgame_sdk_button_ad_download);
        detailButton = container.findViewById(R.id.cmgame_sdk_button_ad_detail);
        adLogoView = container.findViewById(R.id.cmgame_sdk_old_interaction_ad_logo);

        RelativeLayout closeArea = container.findViewById(R.id.cmgame_sdk_close_button_area);
        // Hides with INVISIBLE, so the container keeps its layout space, then binds or requests
        // the next ad so that a later tryShow has one ready.
        closeArea.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (container != null) {
                    container.setVisibility(View.INVISIBLE);
                    showOrLoadAd();
                    if (null != interactionAdListener) {
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        resizeViews();
    }

    /**
     * The image height is 0.527 of the screen width, so a 1080 px screen gives (int) 569.16 = 569.
     * The logo's top margin is that height minus DeviceInfo.dpToPx of 30.
     */
    private void resizeViews() {
        int screenWidth = DeviceInfo.getScreenWidth(AppInfoProvider.getContext());
        int imageWidth = (int) (screenWidth * 0.527);

        RelativeLayout.LayoutParams adParams = (RelativeLayout.LayoutParams) adImageView.getLayoutParams();
        adParams.height = imageWidth;
        adImageView.setLayoutParams(adParams);

        int marginTop = (int) (imageWidth - DeviceInfo.dpToPx(AppInfoProvider.getContext(), 30.0F));
        RelativeLayout.LayoutParams logoParams = (RelativeLayout.LayoutParams) adLogoView.getLayoutParams();
        logoParams.topMargin = marginTop;
        adLogoView.setLayoutParams(logoParams);
    }

    /**
     * Clears the queue and the slot so that loadAd rebuilds the AdSlot with the current posId
     * instead of reusing the old one.
     */
    private void resetAd() {
        loadedAds.clear();
        adSlot = null;
        loadAd();
    }

    private void loadAd() {
        // With an empty id no request is made and adReady is left unchanged.
        if (posId.isEmpty()) {
            return;
        }

        // If createAdNative throws, the stack trace is printed and adNative stays null. The slot
        // is still built, but no request goes out until a later call succeeds.
        if (adNative == null || adSlot == null) {
            try {
                adNative = TTAdSdk.getAdManager().createAdNative(AppInfoProvider.getContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
            adSlot = new AdSlot.Builder()
                    .setCodeId(posId)
                    .setSupportDeepLink(true)
                    .setNativeAdType(2)
                    .setImageAcceptedSize(720, 380)
                    .setRewardName("金币")
                    .setRewardAmount(3)
                    .setAdCount(1)
                    .setUserID("user123")
                    .build();

            Log.d("gamesdk_InterAD", "initAd mTTPosId: " + posId);
        }

        // A new listener is created on each loadAd call. Retries and showOrLoadAd reuse it through
        // the field.
        nativeAdListener = new TTAdNative.NativeAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("gamesdk_InterAD", "loadH5Interaction onError - code: " + code + " message: " + message);

                // Errors 1 to 3 raise retryCount to 3 and re-request with the same slot. The
                // fourth error resets the count, clears adReady and reports code 21, so up to four
                // requests are made in a row.
                if (retryCount < 3) {
                    ++retryCount;
                    if (adNative != null) {
                        adNative.loadNativeAd(adSlot, nativeAdListener);
                    }
                } else {
                    retryCount = 0;
                    adReady = false;
                    GameInterstitialAd.this.reportAd((byte) 21);
                }
            }

            @Override
            public void onNativeAdLoad(List<TTNativeAd> ads) {
                // Ads are appended and then bound straight away through showOrLoadAd, even while
                // the container is hidden, so tryShow can reveal them at once.
                if (ads != null && ads.size() > 0) {
                    loadedAds.addAll(ads);
                    for (TTNativeAd t : loadedAds) {
                        Log.d("gamesdk_InterAD", "loadH5Interaction onNativeAdLoad mTTPosId: " + posId + " size: " + t.getTitle());
                    }
                    showOrLoadAd();
                    return;
                }
                // A null or empty result only clears adReady. Unlike onError, it issues no retry.
                adReady = false;
            }
        };

        if (adNative != null) {
            adNative.loadNativeAd(adSlot, nativeAdListener);
        }
        retryCount = 0;
    }

    /**
     * Passes the same view list as both the click views and the creative views, so a tap on any of
     * them reaches the listener.
     */
    private void registerAdInteraction(TTNativeAd ad) {
        adShown = false;

        List<View> clickExts = new ArrayList<>();
        clickExts.add(adImageView);
        clickExts.add(downloadButton);
        clickExts.add(detailButton);
        clickExts.add(iconView);
        clickExts.add(titleView);
        clickExts.add(descriptionView);

        ad.registerViewForInteraction(container, clickExts, clickExts, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                Log.d("gamesdk_InterAD", "onAdClicked");
                String title = ad != null ? ad.getTitle() : "";
                // The two click callbacks report identically, each with code 2 to both reporters.
                reportAdEvent((byte) 2, title);
                AdTrackReporter.trackAdEvent(reportKey, 5, 2);
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                Log.d("gamesdk_InterAD", "onAdCreativeClick");
                String title = ad != null ? ad.getTitle() : "";
                reportAdEvent((byte) 2, title);
                AdTrackReporter.trackAdEvent(reportKey, 5, 2);
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                String title = ad != null ? ad.getTitle() : "";

                // Later show callbacks for the same registration are logged but not reported.
                if (!adShown) {
                    adShown = true;
                    Log.d("gamesdk_InterAD", "onAdShow mTTPosId: " + posId);
                } else {
                    Log.d("gamesdk_InterAD", "onAdShow and not report");
                    return;
                }

                reportAdEvent((byte) 1, title);
                AdTrackReporter.trackAdEvent(reportKey, 5, 1);
            }
        });
    }

    private void reportAd(byte is_onshow) {
        reportAdEvent(is_onshow, "");
    }

    /**
     * Builds a new reporter for every event and passes gameName in two argument positions.
     */
    private void reportAdEvent(byte isOnShow, String adName) {
        AdStatReporter adStatReporter = new AdStatReporter();
        adStatReporter.report(gameName, posId, adName, isOnShow, "游戏内插屏", gameName, "插屏", "今日头条");
    }

    /**
     * A missing icon or image URL leaves whatever image the view already held. Only the first
     * image is used. Any exception is printed and swallowed, so binding may stop partway while
     * adReady stays true.
     */
    private void bindAdViews(TTNativeAd ad) {
        if (ad == null) {
            return;
        }

        try {
            Log.d("gamesdk_InterAD", "bindTouTiaoAd mTTPosId: " + posId);
            TTImage icon = ad.getIcon();
            if (icon != null && !TextUtils.isEmpty(icon.getImageUrl())) {
                ImageLoader5.loadImage(AppInfoProvider.getContext(), icon.getImageUrl(), iconView);
            }

            List<TTImage> images = ad.getImageList();
            if (images != null && images.size() > 0) {
                TTImage image = images.get(0);
                if (!TextUtils.isEmpty(image.getImageUrl())) {
                    ImageLoader5.loadImage(AppInfoProvider.getContext(), image.getImageUrl(), adImageView);
                }
            }

            descriptionView.setText(ad.getDescription());
            titleView.setText(ad.getTitle());
            adLogoView.setImageBitmap(ad.getAdLogo());

            // Interaction type 4 shows the download button and hides the detail button. Any other
            // type does the reverse.
            if (ad.getInteractionType() == 4) {
                downloadButton.setVisibility(View.VISIBLE);
                detailButton.setVisibility(View.GONE);
            } else {
                downloadButton.setVisibility(View.GONE);
                detailButton.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns whether the ad is now visible.
     */
    public boolean tryShow(Activity activity) {
        if (!hasAdPriorities()) {
            return false;
        }
        return showView(activity);
    }

    private boolean showView(Activity activity) {
        // When nothing is ready the container becomes GONE, not INVISIBLE, and code 4 is reported.
        container.setVisibility(adReady ? View.VISIBLE : View.GONE);
        if (!adReady) {
            reportAd((byte) 4);
        }
        return adReady;
    }

    /**
     * Returns true only if the container was visible, in which case it hides it and prepares the
     * next ad, as the close area does.
     */
    public boolean close() {
        if (container == null) {
            return false;
        }
        if (container.getVisibility() == View.VISIBLE) {
            container.setVisibility(View.INVISIBLE);
            showOrLoadAd();
            if (null != interactionAdListener) {

            }
            return true;
        }
        return false;
    }

    /**
     * With an empty queue it re-requests directly when the slot, SDK handle and listener all
     * exist, and otherwise falls back to a full loadAd. For example, after release the handle is
     * null, so loadAd recreates everything. With two queued ads, the first is bound here and the
     * second waits for the next close.
     */
    private void showOrLoadAd() {
        try {
            if (loadedAds == null || loadedAds.size() <= 0) {
                adReady = false;
                if (adNative != null && adSlot != null && nativeAdListener != null) {
                    adNative.loadNativeAd(adSlot, nativeAdListener);
                    retryCount = 0;
                } else {
                    loadAd();
                }
                return;
            }

            adReady = true;

            TTNativeAd ad = loadedAds.get(0);
            bindAdViews(ad);
            registerAdInteraction(ad);

            // The ad is removed only after binding, so each queued ad is displayed at most once.
            loadedAds.remove(ad);

            retryCount = 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops the SDK handle, slot and listeners but keeps the views and any queued ads.
     */
    public void release() {
        adSlot = null;
        adNative = null;
        nativeAdListener = null;
        interactionAdListener = null;
    }
}
