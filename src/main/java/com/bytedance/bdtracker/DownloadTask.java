package com.bytedance.bdtracker;

/**
 * One file download of DownloadManager; built with the setters, run by start().
 * Status codes: 1 pending, 6 started, 2 connected, 3 in progress, -3 completed, -2 paused
 * (cancelled), -1 failed.
 */
public class DownloadTask {
    public static final int PENDING = 1;
    public static final int STARTED = 6;
    public static final int CONNECTED = 2;
    public static final int PROGRESS = 3;
    public static final int COMPLETED = -3;
    public static final int PAUSED = -2;
    public static final int ERROR = -1;

    private final DownloadManager manager;
    private final String url;
    private String path;
    private Object tag;
    private boolean resumable;
    private DownloadTaskListener listener;
    volatile int status;
    volatile long downloadedBytes;
    volatile long totalBytes;
    volatile int speed;

    DownloadTask(DownloadManager manager, String url) {
        this.manager = manager;
        this.url = url;
    }

    public DownloadTask setPath(String path) {
        this.path = path;
        return this;
    }

    public DownloadTask setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public DownloadTask setResumable(boolean resumable) {
        this.resumable = resumable;
        return this;
    }

    public DownloadTask setListener(DownloadTaskListener listener) {
        this.listener = listener;
        return this;
    }

    public int start() {
        return manager.enqueue(this);
    }

    public int getId() {
        return DownloadPathHelper.getDownloadId(url, path);
    }

    public String getUrl() {
        return url;
    }

    public String getSavePath() {
        return path;
    }

    public String getTitle() {
        return tag != null ? tag.toString() : "";
    }

    public boolean isResumable() {
        return resumable;
    }

    DownloadTaskListener getListener() {
        return listener;
    }

    public int getStatus() {
        return status;
    }

    public long getDownloadedBytes() {
        return downloadedBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    /** KB per second. */
    public int getSpeed() {
        return speed;
    }

    public int getNotificationId() {
        return getId();
    }
}
