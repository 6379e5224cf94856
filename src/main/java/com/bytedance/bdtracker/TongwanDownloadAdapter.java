/*
 * Bridges ToSdk download callbacks into the manager's DownloadListener2. Started and finished
 * events pass the AdEvent's package name on as the task id, and a finished event also stores the
 * apk path on the matching task. Progress, install and failure callbacks do nothing.
 */
package com.bytedance.bdtracker;

import com.to.tosdk.ToSdk;

public class TongwanDownloadAdapter extends DownloadSdkAdapter {


    private static final String TAG = "TongwanProgressNotify";

    private AdDownloadListener progressListener = new AdDownloadListener() {
        @Override
        public void onDownloadStarted(long packageId, AdEvent adEvent) {
            LogUtil.logInfo(TAG, "onDownloadStarted : ");

            // Both downloadListener, which is set only through setDownloadListener, and the event
            // must be present; otherwise the start goes unreported.
            if (downloadListener != null && adEvent != null) {

                downloadListener.onStart(adEvent.getPackageName());
            }

        }

        @Override
        public void onDownloadProgress(long packageId, float progress, AdEvent adEvent) {

        }

        @Override
        public void onDownloadFinished(long packageId, AdEvent adEvent, String s) {
            LogUtil.logInfo(TAG, "onDownloadFinished : apkPath : " + s);

            if (adEvent == null) {
                return;
            }

            // The apk path is stored before onFinish, so the task already carries it when state -2
            // is published.
            RewardDownloadManager manager = RewardDownloadManager.getInstance();
            RewardDownloadTask task = manager.getTask(adEvent.getPackageName());
            if (task != null) {
                task.setApkPath(s);
            }

            if (downloadListener != null) {
                downloadListener.onFinish(adEvent.getPackageName());
            }
        }

        @Override
        public void onInstalled(AdEvent adEvent) {

        }

        @Override
        public void onDownloadFailed(long l, AdEvent adEvent) {

        }
    };

    /**
     * Called from setDownloadListener, after downloadListener has been assigned.
     */
    @Override
    void startListening() {
        if (progressListener != null) {
            ToSdk.a(progressListener);
        }
    }

    @Override
    void stopListening() {
        if (progressListener != null) {
            ToSdk.b(progressListener);
        }
    }
}
