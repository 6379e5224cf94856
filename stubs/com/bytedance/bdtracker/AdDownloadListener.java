// Stand-in for the ToSdk ("TongWan") ad SDK's download listener (not served).
package com.bytedance.bdtracker;

public interface AdDownloadListener {
    void onDownloadStarted(long id, AdEvent event);

    void onDownloadProgress(long id, float progress, AdEvent event);

    void onDownloadFinished(long id, AdEvent event, String apkPath);

    void onInstalled(AdEvent event);

    void onDownloadFailed(long id, AdEvent event);
}
