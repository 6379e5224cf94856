package com.bytedance.bdtracker;

/**
 * Events of AppDownloadManager's downloads, keyed by download URL.
 */
public interface AppDownloadListener {
    void onDownloadStart(String downloadUrl);

    void onDownloadProgress(String downloadUrl, int progress, long speed);

    void onAppInstalled(String downloadUrl);

    void onDownloadFinish(String downloadUrl);

    void onDownloadFailed(String downloadUrl);
}
