// Stand-in for the scene-ad SDK's monitor-process settings (SDK not served).
package com.obraren.sceneadsdk.appmonitor;

public class MonitorProcessConfig {
    private int interval;
    private boolean needLocker;

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setNeedLocker(boolean needLocker) {
        this.needLocker = needLocker;
    }
}
