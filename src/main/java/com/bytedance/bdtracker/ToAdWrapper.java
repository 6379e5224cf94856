/*
 * Adapts one TMSDK ad, held in an AdHolder, to the AdCallback interface. The constructor binds it
 * to the AdProxy singleton and copies the holder's AdManager and StyleAdEntity. Display, click and
 * app-active events then go to AdManager, AdRegistry, the listener and CoinApi2.reportAdEvent,
 * while load, detail and notify calls go to AdProxy.
 */
package com.bytedance.bdtracker;

import android.text.TextUtils;

import com.tmsdk.TMSDKContext;
import com.tmsdk.module.ad.AdManager;
import com.tmsdk.module.ad.StyleAdEntity;
import com.to.tosdk.activity.ToWebViewActivity;

public class ToAdWrapper implements AdCallback {

    public AdProxy adProxy;
    public AdHolder adRequest;
    public AdCallback2 listener;
    public int adType;
    public StyleAdEntity adEntity;
    public AdManager adManager;

    public ToAdWrapper(int type, AdCallback2 listener, AdHolder request) {

        // On either early return the listener gets onAdShow and every field stays null, so no
        // other method may be called on this instance.
        if (TMSDKContext.getApplicationContext() == null) {
            listener.onAdShow();
            return;
        }

        try {
            adProxy = AdProxy.AdProxyHolder.INSTANCE;
        } catch (Exception e) {
            e.printStackTrace();
            listener.onAdShow();
            return;
        }
        adRequest = request;
        this.listener = listener;
        this.adType = type;
        this.adManager = request.adManager;
        this.adEntity = request.adEntity;
    }

    @Override
    public void notifyEvent(AdEvent event) {
        // The event must be an AdShowEvent, since it is cast.
        adProxy.notifyEvent((AdShowEvent) event);
    }

    @Override
    public void unregisterListeners() {
        AdPair pair = AdRegistry.AdRegistryHolder.INSTANCE.findPair(adRequest);
        if (pair != null) {
            ((AdShowEvent.AdEventListener) pair.callback).onUnregistered(adRequest);
        }
        // Looked up again, so onReleased runs only if a pair is still registered after
        // onUnregistered.
        pair = AdRegistry.AdRegistryHolder.INSTANCE.findPair(adRequest);
        if (pair != null) {
            ((AdShowEvent.AdEventListener) pair.callback).onReleased(adRequest);
        }
    }

    @Override
    public void notifyFailed(AdEvent event) {
        adProxy.notifyFailed((AdShowEvent) event);
    }

    @Override
    public void handleClick() {
        // Without an entity a click does nothing; otherwise it is recorded before any navigation.
        if (adEntity != null) {
            adManager.onAdClick(adEntity);
            AdRegistry.AdRegistryHolder.INSTANCE.onAdClicked(adRequest);
            reportEvent("AD_CLICK");
            // A jump URL opens the web view; without one, an installed package triggers
            // onAdDataUpdated and a missing one opens the detail page.
            if (!TextUtils.isEmpty(adEntity.mJumpUrl)) {
                ToWebViewActivity.a(TMSDKContext.getApplicationContext(), adEntity.mJumpUrl);
            } else {
                if (PackageUtil2.isAppInstalled(TMSDKContext.getApplicationContext(),
                        adEntity.mPkgName)) {
                    listener.onAdDataUpdated(adRequest);
                } else {
                    adProxy.openDetail(listener.getActivity(), adRequest);
                }
            }
        }
    }

    @Override
    public void loadAd() {
        adProxy.loadAd(adRequest.adEntity);
    }

    @Override
    public void onAdClosed() {
        AdPair pair = AdRegistry.AdRegistryHolder.INSTANCE.findPair(adRequest);
        if (pair != null) {
            ((AdShowEvent.AdEventListener) pair.callback).onClosed(adRequest);
        }
    }

    @Override
    public void onDisplay() {
        // With no entity the listener gets onAdClick instead of onAdLoaded, and no display is
        // reported.
        if (adEntity != null) {
            listener.onAdLoaded(adRequest);
            adManager.onAdDisplay(adEntity);
            reportEvent("AD_DISPLAY");
            AdRegistry.AdRegistryHolder.INSTANCE.onAdShown(adRequest);
            Logger3.log("ToSdk", new Object[]{"onAdDisplay", "展示成功"});
        } else {
            Logger3.warn("ToSdk", "未请求到广告信息");
            listener.onAdClick();
        }

    }

    @Override
    public void notifyMessage(String message) {
        adProxy.notifyMessage(message);
    }

    /**
     * A null entity reports an empty package and subtitle; adType is sent as its decimal string.
     */
    public final void reportEvent(String eventType) {
        String str = adEntity == null ? "" : adEntity.mPkgName;
        String str2 = adEntity == null ? "" : adEntity.mSubTitle;
        CoinApi2.reportAdEvent(str, String.valueOf(adType), eventType, str2, null);
    }

    @Override
    public void openDetail() {
        adProxy.openDetail(listener.getActivity(), adRequest);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onAppActive() {
        // Reports AD_APP_ACTIVE only when an AdManager was set.
        if (adManager != null) {
            adManager.onAdAppActive(adEntity);
            reportEvent("AD_APP_ACTIVE");
        }
    }
}
