// Stand-in for the ToSdk ("TongWan") ad SDK's ad object (not served). This stand-in serves no ads,
// so none is ever made.
package com.bytedance.bdtracker;

public class AdEvent {
    private String appName;
    private String packageName;
    private String iconUrl;

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    /** The listener type an ad's callbacks are given as; the app calls none of its methods. */
    public interface AdItemListener {
    }
}
