package com.bytedance.bdtracker;

/**
 * 描述：提供外接 广告SDK下载 回调的适配器
 * 使用：继承此类，然后填充 startListening 和 stopListening 方法即可
 */

public abstract class DownloadSdkAdapter {

    DownloadListener2 downloadListener;

    DownloadSdkAdapter() {
    }

    /**
     * 设置下载状态监听器
     * @param listener 需要监听的状态监听器
     */
    public void setDownloadListener(DownloadListener2 listener) {
        // Assigning the listener starts listening at once, so it must be set before any callback
        // can arrive.
        this.downloadListener = listener;

        startListening();
    }

    /**
     * 子类的监听逻辑
     */
    abstract void startListening();


    /**
     * 取消监听
     */
    abstract void stopListening();
}
