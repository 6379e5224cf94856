/*
 * Ties a listener's registration with AppDownloadManager to the attach and detach lifecycle, so
 * after detach the listener no longer receives download events.
 */
package com.bytedance.bdtracker;

import android.content.Context;

/**
 * 广告下载监听事件处理
 */
public class DownloadListenerHandler extends ListenerAwareAdAction {
    public DownloadListenerHandler(AppDownloadListener listener) {
        super(listener);
    }

    @Override
    public void onAttach(Context context) {
        AppDownloadManager.getInstance(context).addListener(listener);
    }

    @Override
    public void onDetach(Context context) {
        AppDownloadManager.getInstance(context).removeListener(listener);
    }
}
