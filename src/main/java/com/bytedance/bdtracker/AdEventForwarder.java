/*
 * Adapts ad-unit event callbacks into AdEventListener2 calls. Each AdEventCallback method drops
 * the ad unit it receives and forwards the stored AdData, together with the same reason, error and
 * message, to the current listener. Callers set up an instance through create(), setAdData and
 * setListener before events arrive. If no listener has been set, every event is silently dropped.
 * The listener field is read on each call, so replacing it redirects later events only.
 */
package com.bytedance.bdtracker;

import com.sigmob.windad.WindAdError;

import java.util.Map;

/**
 * 对广告事件监听的一个适配，把事件连同广告数据转发给监听器
 */

public class AdEventForwarder implements AdEventCallback{

    /**
     * Sent in place of the event's own ad unit for every callback; events that arrive before
     * setAdData is called forward null.
     */
    private AdData adData;
    private Map<String, Object> extras;

    private AdSlot adSlot;

    /**
     * Held as a raw type, so the AdData passed to it is not checked against the listener's type
     * parameter at compile time.
     */
    private AdEventListener2 listener;

    public AdEventForwarder() {
    }

    /**
     * Returns a new forwarder with no listener, data or extras; nothing is forwarded until the
     * setters are called.
     */
    public static AdEventForwarder create(){
        AdEventForwarder adEventForwarder = new AdEventForwarder();
        return adEventForwarder;
    }

    @Override
    public Map<String, Object> getExtras() {
        return extras;
    }

    public void setAdData(AdData adData) {
        this.adData = adData;
    }

    public void setAdSlot(AdSlot adSlot) {
        this.adSlot = adSlot;
    }

    @Override
    public void onAdReady(BaseAdUnit baseAdUnit) {
        if(listener != null){
            listener.onAdReady(adData);
        }
    }

    @Override
    public void onAdClosed(BaseAdUnit baseAdUnit, CloseReason closeReason, String s) {
        if(listener != null){
            listener.onAdClosed(adData, closeReason, s);
        }
    }

    @Override
    public void onAdError(BaseAdUnit baseAdUnit, WindAdError windAdError, String s) {
        if(listener != null){
            listener.onAdError(adData, windAdError, s);
        }
    }

    @Override
    public void onAdShown(BaseAdUnit baseAdUnit, String s) {
        if(listener != null){
            listener.onAdShown(adData, s);
        }
    }

    public void setListener(AdEventListener2 listener) {
        this.listener = listener;
    }

    /**
     * Package-private, so only code in this package can attach the extras that getExtras reports.
     */
    void setExtras(Map<String, Object> extras) {
        this.extras = extras;
    }

    public AdData getAdData() {
        return adData;
    }

    @Override
    public void onAdLoadFailed(BaseAdUnit baseAdUnit, WindAdError windAdError, String s) {
        if(listener != null){
            listener.onAdLoadFailed(adData, windAdError, s);
        }
    }

    @Override
    public void onAdClicked(BaseAdUnit baseAdUnit, String s) {
        if(listener != null){
            listener.onAdClicked(adData, s);
        }
    }

    @Override
    public void onAdPlayFailed(BaseAdUnit baseAdUnit, WindAdError windAdError, String s) {
        if(listener != null){
            listener.onAdPlayFailed(adData, windAdError, s);
        }
    }

    @Override
    public void onAdRewarded(BaseAdUnit baseAdUnit, String s) {
        if(listener != null){
            listener.onAdRewarded(adData, s);
        }
    }

    @Override
    public void onAdPreloaded(BaseAdUnit baseAdUnit, String s) {
        if(listener != null){
            listener.onAdPreloaded(adData, s);
        }
    }

    @Override
    public void onAdPreloadFailed(BaseAdUnit baseAdUnit, String s) {
        if(listener != null){
            listener.onAdPreloadFailed(adData, s);
        }
    }

    @Override
    public void onAdStarted(BaseAdUnit baseAdUnit, String s) {
        if(listener != null){
            listener.onAdStarted(adData , s);
        }
    }

    @Override
    public void onAdEnded(BaseAdUnit baseAdUnit, String s) {
        if(listener != null){
            listener.onAdEnded(adData,s);
        }
    }
}
