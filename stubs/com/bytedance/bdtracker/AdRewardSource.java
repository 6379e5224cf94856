// Stand-in for the ToSdk ("TongWan") ad SDK's points wall (not served); no ads are served.
package com.bytedance.bdtracker;

import android.app.Activity;

public class AdRewardSource {

    public void show(Activity activity, AdRewardListener listener) {
    }

    /** Callbacks of the wall and of its items. */
    public interface AdRewardListener {
        void onWallClose();

        void onAdShow(CoinAdItem item);

        void onAdClick(CoinAdItem item);

        void onAdClose(CoinAdItem item);

        void onDownloadStart(CoinAdItem item);

        void onDownloadFinish(CoinAdItem item);

        void onVideoComplete(CoinAdItem item);

        void onInstallFinish(CoinAdItem item);

        void onProgressUpdate(CoinAdItem item, int progress);

        void onAdError(CoinAdItem item, String message);
    }
}
