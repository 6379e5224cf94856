package com.bytedance.bdtracker;

/**
 * Progress of a DownloadTask, called on the download thread.
 */
public abstract class DownloadTaskListener {
    protected abstract void onStart(DownloadTask task, int currentBytes, int totalBytes);

    protected abstract void onProgress(DownloadTask task, int currentBytes, int totalBytes);

    protected abstract void onComplete(DownloadTask task);

    protected abstract void onPause(DownloadTask task);

    /** The server answered with an error status (errCode = HTTP status). */
    protected abstract void onFailed(DownloadTask task, int errCode, int currentBytes);

    /** The transfer broke off. */
    protected abstract void onError(DownloadTask task, Throwable e);
}
