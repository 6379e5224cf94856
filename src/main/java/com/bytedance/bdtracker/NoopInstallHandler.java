/*
 * Install handler that ignores the ready-to-install callback.
 */
package com.bytedance.bdtracker;

public class NoopInstallHandler implements InstallHandler {
    @Override
    public void onReadyToInstall(RewardDownloadTask task) {

    }
}
