/*
 * Fetches ads on a worker thread. It builds one AdConfig for the business picked from type, with
 * the requested count in its bundle, and asks the AdManager for ads. The outcome is posted through
 * AdLoader2's main-looper handler, so callbacks run on the main thread, and a null callback is
 * skipped. The load succeeds only when the returned list holds at least adNum ads; anything less,
 * including a null map or list, ends in onAdsFailed.
 */
package com.bytedance.bdtracker;

import android.os.Bundle;

import com.tmsdk.module.ad.AdConfig;
import com.tmsdk.module.ad.AdManager;
import com.tmsdk.module.ad.StyleAdEntity;
import com.to.tosdk.ToSdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AdLoadThread extends Thread {
    public final int type;
    public final int adNum;
    public final AdManager manager;
    public final AdLoader2.AdLoadCallback callback;

    public AdLoadThread(int type, int adNum, AdManager manager, AdLoader2.AdLoadCallback callback) {
        super();
        this.type = type;
        this.adNum = adNum;
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void run() {
        List<AdConfig> adConfigList = new ArrayList<>();
        AdConfig.BUSINESS business = AdLoader2.getBusiness(type);
        Bundle bundle = new Bundle();
        // The count is stored under the enum constant's name as the bundle key.
        bundle.putInt(AdConfig.AD_KEY.AD_NUM.name(), adNum);
        adConfigList.add(new AdConfig(business, bundle));
        HashMap<AdConfig, List<StyleAdEntity>> map = manager.getMultPositionAdByList(adConfigList, 5000L);
        List<StyleAdEntity> adEntityList = null;
        if (map != null) {
            // Only one config was requested, so only the first entry's list is read and the loop
            // stops at once.
            for (Map.Entry<AdConfig, List<StyleAdEntity>> entry : map.entrySet()) {
                adEntityList = entry.getValue();
                break;
            }
        }
        // Too few ads also counts as failure: with adNum 3, a list of 2 goes to the failure
        // branch.
        if (adEntityList != null && adEntityList.size() >= adNum) {
            Logger3.info("ToSdk", new Object[]{"广告加载个数:", adEntityList.size()});
            AdLoader2.mainHandler.post(new AdLoadSuccessTask(this, adEntityList));
        } else {
            Logger3.warn("ToSdk", "加载不到广告", Logger.newBuilder("测试服务器：").append(ToSdk.a).toString());
            // Failure is posted through the same main handler as success, so the caller sees both
            // outcomes on one thread.
            AdLoader2.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onAdsFailed("加载不到广告");
                    }
                }
            });
        }
    }
}
