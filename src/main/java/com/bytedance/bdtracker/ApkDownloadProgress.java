package com.bytedance.bdtracker;

/**
 * Progress of the app's APK download (XmailiDownloadApkService): percent, total and downloaded bytes.
 */
public class ApkDownloadProgress {
    int progress;
    int length;
    int finished;

    public void a(int progress) {
        this.progress = progress;
    }

    public void b(int length) {
        this.length = length;
    }

    public void c(int finished) {
        this.finished = finished;
    }
}
