/*
 * Handles the result of a rewarded-video ad load for the captured AdSlot. On failure it maps the
 * error message to a WindAdError, tracks the failure and a WIND_INIT respond event, reports the
 * load error and calls finishLoad. On success it records the ready time, passes any returned ads
 * to the manager and tracks a WIND_INIT respond event with flag 1.
 */
package com.bytedance.bdtracker;

import com.sigmob.sdk.base.common.AdFormat;
import com.sigmob.sdk.base.common.TrackConstants;
import com.sigmob.windad.WindAdError;

import java.util.HashMap;
import java.util.List;

class RewardVideoManager$6 implements LoadCallback {
    final RewardVideoManager this$0;
    final AdSlot val$adSlot;

    RewardVideoManager$6(RewardVideoManager manager, AdSlot adSlot) {
        this.this$0 = manager;
        this.val$adSlot = adSlot;
    }

    @Override
    public void onLoadError(String placementId, Error error) {
        this.this$0.removeLoadTimeout(placementId);
        Logger2.error(error.getMessage());
        // A failure drops the placement's last-ready time, while onLoadSuccess sets it to the
        // current time.
        this.this$0.lastReadyTimes.remove(placementId);
        WindAdError windAdError;
        // The message "600100" becomes ERROR_SIGMOB_NETWORK and "600103" becomes
        // ERROR_SIGMOB_STRATEGY_EMPTY; any other message is looked up with WindAdError.valueOf, so
        // a message equal to a constant's name, such as ERROR_SIGMOB_NETWORK, yields that
        // constant.
        if(error.getMessage().equals("600100")) {
            windAdError = WindAdError.ERROR_SIGMOB_NETWORK;
        } else if(!error.getMessage().equals("600103")) {
            try {
                windAdError = WindAdError.valueOf(error.getMessage());
            } catch (Throwable t) {
                t.printStackTrace();
                // unknown codes fall back to an empty strategy
                windAdError = WindAdError.ERROR_SIGMOB_STRATEGY_EMPTY;
            }
        } else {
            windAdError = WindAdError.ERROR_SIGMOB_STRATEGY_EMPTY;
        }

        // The raw error message is tracked here, not the mapped WindAdError.
        this.this$0.trackError(TrackConstants.Category.REQUEST.getValue(), placementId, (String)this.this$0.loadIds.get(placementId), error.getMessage(), null);
        EventTracker track = EventTracker.getInstance();
        HashMap params = new HashMap();
        params.put("vlist", this.this$0.getVlist(this.val$adSlot.getPlacementId()));
        params.put("load_id", this.this$0.loadIds.get(placementId));
        params.put("placement_id", placementId);
        track.track(null, TrackConstants.EventType.WIND_INIT, AdFormat.REWARDED_VIDEO, placementId, TrackConstants.Category.RESPOND.getValue(), params);
        this.this$0.notifyLoadError(windAdError, this.val$adSlot.getPlacementId());
        this.this$0.finishLoad();
    }

    @Override
    public void onLoadSuccess(List<AdData> adDatas, String placementId) {
        this.this$0.lastReadyTimes.put(placementId, System.currentTimeMillis());
        // handleLoadedAds runs only for a non-empty list; a null or empty result still updates the
        // ready time and sends the respond event.
        if(adDatas != null && adDatas.size() > 0) {
            this.this$0.handleLoadedAds(this.val$adSlot, adDatas);
        }

        EventTracker track = EventTracker.getInstance();
        HashMap params = new HashMap();
        params.put("category", "respond");
        params.put("vlist", this.this$0.getVlist(this.val$adSlot.getPlacementId()));
        params.put(ParamKeys.FLAG, "1");
        params.put("load_id", this.this$0.loadIds.get(placementId));
        track.track(null, TrackConstants.EventType.WIND_INIT, AdFormat.REWARDED_VIDEO, placementId, "respond", params);
    }
}
