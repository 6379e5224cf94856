// Stand-in for the ToSdk ("TongWan") ad SDK's reward video (not served); no ads are served.
package com.bytedance.bdtracker;

import android.app.Activity;

public class AdShowEvent extends AdEvent {
    private boolean downloadAd;

    public boolean isDownloadAd() {
        return downloadAd;
    }

    public void show(Activity activity, AdEventListener listener) {
    }

    /** Callbacks of a reward video while it plays. */
    public interface AdEventListener {
        void onAdShow(AdShowEvent event);

        void onAdClick(AdShowEvent event);

        void onAdClose(AdShowEvent event);

        void onDownloadStart(AdShowEvent event);

        void onDownloadFinish(AdShowEvent event);

        void onInstallFinish(AdShowEvent event);

        void onVideoComplete(AdShowEvent event);

        void onRewardVerify(AdShowEvent event);

        void onAdError(AdShowEvent event, String message);
    }

    /** The same callbacks, with download progress. */
    public interface RewardVideoAdListener extends AdEventListener {
        void onProgressUpdate(AdShowEvent event, int progress);
    }
}
