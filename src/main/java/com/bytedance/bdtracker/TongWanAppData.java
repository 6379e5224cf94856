/*
 * Copies app name, package name and icon URL from an AdEvent into the task fields and reports
 * TongWan as the provider; a null event leaves the fields null.
 */
package com.bytedance.bdtracker;

/**
 * 描述：同玩app信息
 */

public class TongWanAppData extends BaseAppData<AdEvent> {

    public TongWanAppData(AdEvent adEvent) {
        super(adEvent);

        if (adEvent != null) {
            this.appName = adEvent.getAppName();

            this.packageName = adEvent.getPackageName();

            this.iconUrl = adEvent.getIconUrl();
        }

    }

    @Override
    public String getProviderName() {
        return "TongWan";
    }
}
