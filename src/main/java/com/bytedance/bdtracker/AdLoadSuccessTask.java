/*
 * Runs on the main thread after AdLoadThread gets enough ads. It logs the list and passes it, with
 * the thread's ad manager, to the thread's callback if one is set.
 */
package com.bytedance.bdtracker;

import com.tmsdk.module.ad.StyleAdEntity;

import java.util.List;

public class AdLoadSuccessTask implements Runnable {
    public final AdLoadThread thread;
    public final List<StyleAdEntity> ads;

    public AdLoadSuccessTask(AdLoadThread thread, List<StyleAdEntity> ads) {
        this.thread = thread;
        this.ads = ads;
    }

    @Override
    public void run() {
        if (thread.callback != null) {
            Logger3.debug("ToSdk", "广告请求结果", ads);
            thread.callback.onAdsLoaded(thread.manager, ads);
        }
    }
}
