/*
 * Turns video playback events into tracking reports sent through the EventTracker singleton. Each
 * report carries the platform "sigmob", the current progress and the duration saved when the video
 * was prepared. setAdUnit and onVideoPrepared store the state later reports use. Until they run,
 * reports carry a null ad unit, an empty placement and vtime 0. recordVideoEvent maps each a_2
 * constant to an event name, and mute and unmute share one name, told apart by sub_category.
 */
package com.bytedance.bdtracker;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sigmob.sdk.base.common.a_2;
import com.sigmob.sdk.base.models.BaseAdUnit;

import java.util.HashMap;
import java.util.Map;

class SigmobVideoEventTracker implements VideoEventListener {
    /**
     * Duration saved by onVideoPrepared and sent as vtime in every report.
     */
    private int videoTime = 0;
    private BaseAdUnit adUnit = null;
    private String placement = "";

    /**
     * Every value goes into the map as a string, and sub_category is added only when it is
     * non-null. For example, progress 1500 with a saved duration of 30000 gives play_process
     * "1500" and vtime "30000".
     */
    private void reportEvent(String eventName, int videoProgress, String subCategory) {
        EventTracker tracker = EventTracker.getInstance();
        final Map<String, String> customData = new HashMap<>();

        if (subCategory != null)
            customData.put("sub_category", subCategory);

        customData.put("play_process", String.valueOf(videoProgress));
        customData.put("vtime", String.valueOf(videoTime));
        customData.put("platform", "sigmob");
        tracker.track(adUnit, com.sigmob.sdk.base.common.b.c.SIGMOB_TRACKING,
                com.sigmob.sdk.base.common.b_2.REWARDED_VIDEO,
                placement, eventName, customData);

    }

    @Nullable
    @Override
    public Boolean endVideoSession() {
        return true;
    }

    @Nullable
    @Override
    public Boolean onVideoPrepared(@NonNull View layout, int duration) {
        this.videoTime = duration;
        return true;
    }

    @Nullable
    @Override
    public Boolean recordVideoEvent(@NonNull a_2 event, int progress) {
        switch (event) {
            case AD_START:
                reportEvent(com.sigmob.sdk.base.common.b.b_2.START.a(), progress, null);
                break;
            case AD_SKIP:
                reportEvent(com.sigmob.sdk.base.common.b.b_2.SKIP.a(), progress, null);
                break;
            case AD_COMPLETE:
                reportEvent(com.sigmob.sdk.base.common.b.b_2.COMPLETE.a(), progress, null);
                break;
            case AD_FINISH:
                reportEvent(com.sigmob.sdk.base.common.b.b_2.FINISH.a(), progress, null);
                break;
            case AD_CLOSE:
                reportEvent(com.sigmob.sdk.base.common.b.b_2.VCLOSE.a(), progress, null);
                break;
            case AD_MUTE:
                // Mute and unmute send the same event name, with sub_category "1" for mute and "0"
                // for unmute.
                reportEvent(com.sigmob.sdk.base.common.b.b_2.SILENT.a(), progress, "1");
                break;
            case AD_UNMUTE:
                reportEvent(com.sigmob.sdk.base.common.b.b_2.SILENT.a(), progress, "0");
                break;
            case AD_ROTATION:
                // No report at all is sent for a rotation when there is no screen info.
                if (AdSessionHolder.getScreenInfo() != null) {
                    reportEvent(com.sigmob.sdk.base.common.b.b_2.SCREENSWITCH.a(), progress,
                            AdSessionHolder.getScreenInfo().getOrientation());
                }
                break;
            default:
                // Unlike the rotation case, this still reports when getScreenInfo() is null,
                // leaving sub_category out.
                reportEvent(event.a(), progress, AdSessionHolder.getScreenInfo() != null
                        ? AdSessionHolder.getScreenInfo().getOrientation() : null);
                break;
        }
        return true;
    }

    @Nullable
    @Override
    public Boolean setAdUnit(@NonNull BaseAdUnit adUnit, String placement) {
        this.adUnit = adUnit;
        // A null placement keeps the earlier value, which is "" at first.
        if (placement != null)
            this.placement = placement;
        // The ad unit is stored even when null, but the result is false in that case.
        return adUnit != null;
    }
}
