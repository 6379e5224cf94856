package com.bytedance.bdtracker;

/**
 * EventBus event of the app's APK download: 1 started, 2 progress (ApkDownloadProgress), 3 finished (APK path),
 * 4 failed, 5 cancelled.
 */
public class ApkDownloadEvent {
    public final int type;
    public final Object data;

    public ApkDownloadEvent(int type) {
        this(type, null);
    }

    public ApkDownloadEvent(int type, Object data) {
        this.type = type;
        this.data = data;
    }
}
