/*
 * Adapts one loaded ad entity, held in an AdHolder, to the AdCallback lifecycle: display, click,
 * close, app activation and removal. Each event is forwarded to the ad manager, the shared
 * AdEventDispatcherHolder instance or the load callback. Several events are also reported through
 * reportAdEvent with the slot position. The other methods rely on the constructor having filled
 * adSlot, loadCallback, adManager and adEntity.
 */
package com.bytedance.bdtracker;

import android.text.TextUtils;

import com.tmsdk.TMSDKContext;
import com.tmsdk.module.ad.AdManager;
import com.tmsdk.module.ad.StyleAdEntity;
import com.to.tosdk.activity.ToWebViewActivity;

public class ToNativeAd implements AdCallback {

    public AdHolder adSlot;
    public AdCallback2 loadCallback;
    public AdCallbackHelper adCallback;

    public AdManager adManager;
    public StyleAdEntity adEntity;
    public int adPosition;

    /**
     * If the SDK application context is null, or the helper instance cannot be obtained,
     * loadCallback.onAdShow() is called and all fields keep their defaults.
     */
    public ToNativeAd(int position, AdCallback2 loadCallback, AdHolder adSlot) {
        if (TMSDKContext.getApplicationContext() == null) {
            loadCallback.onAdShow();
            return;
        }
        try {
            this.adCallback = AdCallbackHelper.Holder.INSTANCE;
        } catch (Exception e) {
            e.printStackTrace();
            loadCallback.onAdShow();
            return;
        }
        this.adSlot = adSlot;
        this.loadCallback = loadCallback;
        this.adPosition = position;

        this.adManager = adSlot.adManager;
        this.adEntity = adSlot.adEntity;
    }

    @Override
    public void handleAdDisplay() {
        // Display is reported only when an entity was loaded; with none, a warning is logged and
        // loadCallback.onAdClick() is called instead.
        if (null != adEntity) {
            loadCallback.onAdLoaded(adSlot);
            adManager.onAdDisplay(adEntity);

            reportAdEvent("AD_DISPLAY");

            AdEventDispatcherHolder.Holder.INSTANCE.onAdShown(adSlot);

            Logger3.info("ToSdk", "onAdDisplay", "展示成功");
        } else {
            Logger3.warn("ToSdk", "未请求到广告信息");
            loadCallback.onAdClick();
        }
    }

    @Override
    public void handleAdClick() {
        // Clicks on a slot without an entity are ignored. Otherwise the manager, the dispatcher
        // and the click report are all notified before navigation; a non-empty mJumpUrl goes to
        // ToWebViewActivity.a, and any other case goes to adCallback.openPage.
        if (this.adEntity != null) {

            adManager.onAdClick(adEntity);
            //回调
            AdEventDispatcherHolder.Holder.INSTANCE.onAdClicked(adSlot);

            //上报点击日志
            reportAdEvent("AD_CLICK");

            // 打开详情页
            // 如果带有H5落地页，优先打开H5
            if (!TextUtils.isEmpty(adEntity.mJumpUrl)) {
                // 应用内打开H5页面
                ToWebViewActivity.a(
                        TMSDKContext.getApplicationContext(),
                        adEntity.mJumpUrl
                );
            } else {
                // 直接跳详情页
                adCallback.openPage(loadCallback.getActivity(), adSlot);
            }
        }
    }

    @Override
    public void openAdPage() {
        adCallback.openPage(loadCallback.getActivity(), adSlot);
    }

    @Override
    public void onAdExposure(AdEvent adEvent) {
        // adEvent must be an AdShowEvent; any other AdEvent causes a ClassCastException here.
        AdShowEvent showEvent = (AdShowEvent) adEvent;
        adCallback.reportExposure(showEvent);
    }

    @Override
    public void onAdEvent(AdEvent adEvent) {
        AdShowEvent showEvent = (AdShowEvent) adEvent;
        adCallback.reportEvent(showEvent);
    }

    @Override
    public void requestDetail() {
        adCallback.requestDetail(adSlot.adEntity);
    }

    @Override
    public void handleAdClose() {
        // The listener is notified only when a registered wrapper is found, and its callback must
        // be a RewardVideoAdListener. AD_CLOSE is reported even when no wrapper is found.
        AdPair wrapper = AdEventDispatcherHolder.Holder.INSTANCE.findAdWrapper(adSlot);
        if(wrapper != null) {
            AdShowEvent.RewardVideoAdListener listener = (AdShowEvent.RewardVideoAdListener)wrapper.callback;
            listener.onAdClosed(adSlot);
        }
        reportAdEvent("AD_CLOSE");
    }

    @Override
    public void handleAppActive() {
        // Skipped when the constructor did not fill adManager.
        if (adManager != null) {
            adManager.onAdAppActive(adEntity);
            reportAdEvent("AD_APP_ACTIVE");
        }
    }

    @Override
    public void onAdSkip() {
    }

    @Override
    public void onAdRemoved() {
        AdPair wrapper = AdEventDispatcherHolder.Holder.INSTANCE.findAdWrapper(adSlot);
        if(wrapper != null) {
            AdShowEvent.RewardVideoAdListener listener = (AdShowEvent.RewardVideoAdListener)wrapper.callback;
            listener.onAdRemoved(adSlot);
        }
    }

    @Override
    public void onAdError(String errorMessage) {
        adCallback.reportError(errorMessage);
    }

    /**
     * 上报广告事件
     */
    public final void reportAdEvent(String eventType) {
        // A missing entity reports an empty package and title. For example, adPosition 3 with
        // eventType AD_CLICK sends (mPkgName, "3", "AD_CLICK", mSubTitle, null).
        String packageName = adEntity == null ? "" : adEntity.mPkgName;
        String title = adEntity == null ? "" : adEntity.mSubTitle;
        AdReportHelper.reportEvent(packageName,
                String.valueOf(adPosition),
                eventType,
                title,
                null);
    }
}
