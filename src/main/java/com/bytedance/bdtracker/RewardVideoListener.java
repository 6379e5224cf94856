/*
 * Callbacks for a rewarded video's load, preload, playback, click and close events, each keyed by
 * placement id; load and play errors carry a WindAdError, and closing carries a CloseReason.
 */
package com.bytedance.bdtracker;

import com.sigmob.windad.WindAdError;

public interface RewardVideoListener {
    void onVideoAdClicked(String placementId);

    void onVideoAdLoadSuccess(String placementId);

    void onVideoAdLoadError(WindAdError error, String placementId);

    void onVideoAdPlayStart(String placementId);

    void onVideoAdPlayEnd(String placementId);

    void onVideoAdPlayError(WindAdError error, String placementId);

    void onVideoAdClosed(CloseReason closeReason, String placementId);

    void onVideoAdPreLoadSuccess(String placementId);

    void onVideoAdPreLoadFail(String placementId);
}
