/*
 * Keeps a queue of small native ads and shows one at a time as a banner inside a container the
 * caller sets. loadBannerAd only fills the queue. showBanner inflates the banner once, binds the
 * next queued ad and then requests another with the same id and keys, so each show is followed by
 * a refill. Impressions are reported at most once per bind, and release drops the views, the queue
 * and the loader.
 */
package com.bytedance.bdtracker;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.cmcm.cmgame.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 原生banner广告
 */
public class NativeBannerAd {

    /**
     * Must be set through setContainer before showBanner, which otherwise returns false.
     */
    private ViewGroup container;  //banner广告显示的父View
    private View bannerView;         //banner广告显示的View
    private TextView titleView;
    private TextView descView;

    private ImageView imageView;
    private ImageView logoView;

    /**
     * Ads that are loaded but not yet shown; bindAd removes from the front.
     */
    private List<TTNativeAd> adList = new ArrayList<>();

    private TTAdNative adNative;

    private String codeId;
    /**
     * 防止多次重复上报曝光
     */
    private boolean hasReportedShow;
    /**
     * Both widths are converted from dp at construction, so the app context must be available when
     * the object is built.
     */
    private int largeImageWidth = (int) DeviceInfo.dpToPx(AppContextHolder.getContext(), 142.0F);
    private int smallImageWidth = (int) DeviceInfo.dpToPx(AppContextHolder.getContext(), 121.0F);

    private String adTitle;
    private String reportKey;
    private String pageKey;
    /**
     * Reused while the ad id stays the same, and rebuilt when a different id is loaded.
     */
    private AdSlot adSlot;

    public NativeBannerAd() {
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    /**
     * Loads again with the last id and keys. It runs after each bind to refill the queue, and when
     * a show finds the queue empty.
     */
    private void reloadAd() {
        loadBannerAd(codeId, pageKey, reportKey);
    }

    public void loadBannerAd(String adId, String pageKey, String reportKey) {
        if (TextUtils.isEmpty(adId)) {
            Log.d("gamesdk_ttBannerAd", "loadBannerAd codeId is empty");
            return;
        }
        Log.d("gamesdk_ttBannerAd", "loadBannerAd ADId:" + adId);
        // adSlot is null on the first call, so codeId, which is still null then, is compared only
        // once a slot exists.
        if (adSlot == null || !codeId.equals(adId)) {
            adSlot = new AdSlot.Builder()
                    .setCodeId(adId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(228, 150)
                    .setNativeAdType(1)
                    .setAdCount(1)
                    .build();
        }

        this.codeId = adId;
        this.pageKey = pageKey;
        this.reportKey = reportKey;
        //step3:创建TTAdNative对象,用于调用广告请求接口
        if (adNative == null) {
            try {
                adNative = TTAdSdk.getAdManager().createAdNative(AppContextHolder.getContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Without a loader the request is dropped silently.
        if (adNative == null) {
            return;
        }
        //step4:请求广告,调用信息流广告异步请求接口
        adNative.loadNativeAd(adSlot, new TTAdNative.NativeAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("gamesdk_ttBannerAd", "loadBannerAd ADId onError code: " + code + " message: " + message);
                reportAdEvent((byte) 21);
            }

            @Override
            public void onNativeAdLoad(List<TTNativeAd> ttNativeAds) {
                if (ttNativeAds.isEmpty()) {
                    return;
                }
                for (TTNativeAd ad : ttNativeAds) {
                    Log.d("gamesdk_ttBannerAd", "loadBannerAd onNativeAdLoad:" + ad.getTitle() + "," + ad.getImageMode());
                }
                // Ads are only queued here; nothing is displayed until showBanner.
                adList.addAll(ttNativeAds);
            }
        });
    }

    /**
     * Only the banner view is hidden. The container and queue are kept, so showBanner can bring
     * back a new ad.
     */
    public void hideBanner() {
        if (bannerView != null) {
            bannerView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true only if an ad was bound. With an empty queue it starts a load and returns
     * false.
     */
    public boolean showBanner() {
        if (container == null) {
            return false;
        }

        if (bannerView == null) {
            initViews();
        }
        // Both views are made visible before binding, so they stay visible even when bindAd finds
        // no ad.
        bannerView.setVisibility(View.VISIBLE);
        container.setVisibility(View.VISIBLE);
        //调用广告绑定方法
        return bindAd();
    }

    private void initViews() {
        bannerView = LayoutInflater.from(container.getContext()).inflate(R.layout.cmgame_sdk_native_banner_layout, null, false);
        imageView = (ImageView) bannerView.findViewById(R.id.cmgame_sdk_image);
        titleView = (TextView) bannerView.findViewById(R.id.cmgame_sdk_desc_tx);
        descView = (TextView) bannerView.findViewById(R.id.cmgame_sdk_desc_tx2);
        logoView = (ImageView) bannerView.findViewById(R.id.cmgame_sdk_ad_logo);
    }

    /**
     * Sets the image width and positions the logo with a left margin of that width minus 15 dp.
     * With the 142 dp width the logo starts 127 dp in, converted to pixels for the device density.
     */
    private void setImageWidth(int width) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        params.width = width;
        imageView.setLayoutParams(params);

        RelativeLayout.LayoutParams logoParams = (RelativeLayout.LayoutParams) logoView.getLayoutParams();
        logoParams.leftMargin = (int) (width - DeviceInfo.dpToPx(logoView.getContext(), 15.0F));
        logoView.setLayoutParams(logoParams);
    }

    private boolean bindAd() {
        if (adList.isEmpty()) {
            reloadAd();
            return false;
        }
        try {
            hasReportedShow = false;
            // Removed before the fields are filled, so a failure while filling drops the ad.
            final TTNativeAd ad = adList.remove(0);
            // Image mode 3 gets the large width; every other mode gets the small one.
            if (ad.getImageMode() != 3) {
                setImageWidth(smallImageWidth);
            } else {
                setImageWidth(largeImageWidth);
            }
            ImageLoader5.loadImage(AppContextHolder.getContext(), ad.getImageList().get(0).getImageUrl(), imageView);
            logoView.setImageBitmap(ad.getAdLogo());
            adTitle = ad.getTitle();
            titleView.setText(adTitle);
            descView.setText(ad.getDescription());

            List<View> clickViewList = new ArrayList<>();
            clickViewList.add(bannerView);
            // The container is cleared before each bind so it holds only this banner, and the
            // banner's width is fixed at 320 dp.
            container.removeAllViews();
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.width = (int) DeviceInfo.dpToPx(container.getContext(), 320.0F);
            container.addView(bannerView, params);
            // The whole banner is both the click view and the creative-click view. Clicks report
            // event 2 and track type 3, and the first show of each bind reports event 1.
            ad.registerViewForInteraction(container, clickViewList, clickViewList, new TTNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, TTNativeAd ad) {
                    Log.d("gamesdk_ttBannerAd", "NativeBanner  onAdClicked");
                    reportAdEvent((byte) 2);
                    AdTrackReporter.trackAdEvent(reportKey, 3, 2);
                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd ad) {
                    Log.d("gamesdk_ttBannerAd", "NativeBanner  onAdCreativeClick");
                    reportAdEvent((byte) 2);
                    AdTrackReporter.trackAdEvent(reportKey, 3, 2);
                }

                @Override
                public void onAdShow(TTNativeAd ad) {
                    // The flag is reset at the start of each bind, so repeated show callbacks
                    // after the first are logged but not reported.
                    if (!hasReportedShow) {
                        hasReportedShow = true;
                        Log.d("gamesdk_ttBannerAd", "NativeBanner onAdShow");
                        reportAdEvent((byte) 1);
                        AdTrackReporter.trackAdEvent(reportKey, 3, 1);
                    } else {
                        Log.d("gamesdk_ttBannerAd", "NativeBanner onAdShow and not report");
                    }
                }
            });
            // Requests a replacement right away so the next showBanner has an ad ready.
            this.reloadAd();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * After this, showBanner returns false until setContainer is called again, and the next load
     * creates a new loader.
     */
    public void release() {
        container = null;
        bannerView = null;

        descView = null;
        titleView = null;

        adList.clear();
        adNative = null;
    }

    /**
     * pageKey, codeId and adTitle are read at call time, so an error before any bind reports a
     * null title.
     */
    private void reportAdEvent(byte eventType) {
        AdStatReporter stater = new AdStatReporter();
        stater.report(pageKey, codeId, adTitle, eventType, "原生banner", pageKey, "原生banner", "今日头条");
    }
}
