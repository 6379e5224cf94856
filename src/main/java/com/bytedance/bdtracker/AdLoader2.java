/*
 * Entry point for ad loading. Each loadAds call starts a new AdLoadThread with the AdManager from
 * ManagerCreator. The shared main-looper handler lets that thread report back on the main thread.
 */
package com.bytedance.bdtracker;

import android.os.Handler;
import android.os.Looper;

import com.tmsdk.ManagerCreator;
import com.tmsdk.module.ad.AdConfig;
import com.tmsdk.module.ad.AdManager;
import com.tmsdk.module.ad.StyleAdEntity;

import java.util.List;

public class AdLoader2 {
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Only type 1 maps to COIN_VIDEO_EXIT. Any other value, including 0 or a negative number,
     * falls back to COIN_DOWNLOAD_APP_AD.
     */
    public static AdConfig.BUSINESS getBusiness(int type) {
        if (type == 1) {
            return AdConfig.BUSINESS.COIN_VIDEO_EXIT;
        } else {
            return AdConfig.BUSINESS.COIN_DOWNLOAD_APP_AD;
        }
    }

    public static void loadAds(final int type, final AdLoadCallback callback, final int adNum) {
        final AdManager manager = ManagerCreator.getManager(AdManager.class);
        final AdLoadThread thread = new AdLoadThread(type, adNum, manager, callback);
        thread.start();
    }

    public interface AdLoadCallback {
        void onAdsLoaded(AdManager manager, List<StyleAdEntity> ads);

        void onAdsFailed(String msg);
    }
}
