package com.bytedance.bdtracker;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The ad SDK's file downloader: HTTP downloads on a thread pool, resumed with a Range request
 * when the task allows it; a failed transfer is retried up to the retry count.
 */
public class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();
    private static Context appContext;
    private static int maxConcurrent = 3;
    private static int maxRetryCount;

    private final Map<Integer, DownloadTask> tasks = new ConcurrentHashMap<>();
    private ExecutorService pool;
    private int maxDownloadTasks;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void setMaxConcurrent(int count) {
        maxConcurrent = count;
    }

    public static void setMaxRetryCount(int count) {
        maxRetryCount = count;
    }

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public synchronized boolean isInitialized() {
        return pool != null;
    }

    /**
     * Starts the pool if needed and runs the task on it.
     */
    public void execute(Runnable runnable) {
        ensurePool().execute(runnable);
    }

    public synchronized void setMaxDownloadTasks(int count) {
        maxDownloadTasks = count;
    }

    public DownloadTask newTask(String url) {
        return new DownloadTask(this, url);
    }

    int enqueue(final DownloadTask task) {
        DownloadTask running = tasks.get(task.getId());
        if (running != null && running.status > 0) {
            return task.getId();
        }
        tasks.put(task.getId(), task);
        task.status = DownloadTask.PENDING;
        ensurePool().execute(() -> run(task));
        return task.getId();
    }

    private synchronized ExecutorService ensurePool() {
        if (pool == null) {
            pool = Executors.newFixedThreadPool(Math.max(1, Math.min(maxConcurrent,
                    maxDownloadTasks > 0 ? maxDownloadTasks : maxConcurrent)));
        }
        return pool;
    }

    private void run(DownloadTask task) {
        DownloadTaskListener listener = task.getListener();
        for (int attempt = 0; ; attempt++) {
            try {
                download(task, listener);
                return;
            } catch (Exception e) {
                if (task.status == DownloadTask.PAUSED) {
                    if (listener != null) {
                        listener.onPause(task);
                    }
                    return;
                }
                if (attempt >= maxRetryCount) {
                    task.status = DownloadTask.ERROR;
                    if (listener != null) {
                        listener.onError(task, e);
                    }
                    return;
                }
            }
        }
    }

    private void download(DownloadTask task, DownloadTaskListener listener) throws Exception {
        File file = new File(task.getSavePath());
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory()) {
            parent.mkdirs();
        }
        File temp = new File(task.getSavePath() + ".temp");
        long start = task.isResumable() && temp.exists() ? temp.length() : 0;
        task.status = DownloadTask.STARTED;
        HttpURLConnection connection = (HttpURLConnection) new URL(task.getUrl()).openConnection();
        try {
            if (start > 0) {
                connection.setRequestProperty("Range", "bytes=" + start + "-");
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                task.status = DownloadTask.ERROR;
                if (listener != null) {
                    listener.onFailed(task, code, (int) start);
                }
                return;
            }
            if (code == HttpURLConnection.HTTP_OK) {
                start = 0;
            }
            task.status = DownloadTask.CONNECTED;
            task.downloadedBytes = start;
            long length = connection.getContentLengthLong();
            task.totalBytes = length >= 0 ? start + length : -1;
            if (listener != null) {
                listener.onStart(task, (int) start, (int) task.totalBytes);
            }
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(temp, start > 0)) {
                byte[] buffer = new byte[8192];
                long windowStart = System.currentTimeMillis();
                long windowBytes = 0;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (task.status == DownloadTask.PAUSED) {
                        throw new InterruptedException("cancelled");
                    }
                    out.write(buffer, 0, read);
                    task.downloadedBytes += read;
                    windowBytes += read;
                    long now = System.currentTimeMillis();
                    if (now - windowStart >= 1000) {
                        task.speed = (int) (windowBytes / (now - windowStart));
                        windowStart = now;
                        windowBytes = 0;
                        task.status = DownloadTask.PROGRESS;
                        if (listener != null) {
                            listener.onProgress(task, (int) task.downloadedBytes, (int) task.totalBytes);
                        }
                    }
                }
            }
        } finally {
            connection.disconnect();
        }
        if (!temp.renameTo(file)) {
            throw new java.io.IOException("cannot move " + temp + " to " + file);
        }
        task.totalBytes = task.downloadedBytes;
        task.status = DownloadTask.COMPLETED;
        if (listener != null) {
            listener.onComplete(task);
        }
    }

    /**
     * Stops a running download; its listener hears onPause.
     */
    public void cancel(int id) {
        DownloadTask task = tasks.get(id);
        if (task != null && task.status > 0) {
            task.status = DownloadTask.PAUSED;
        }
    }

    /**
     * Status of a download; for one this run has not seen: completed when the file is there,
     * else 0.
     */
    public int queryStatus(int id, String path) {
        DownloadTask task = tasks.get(id);
        if (task != null) {
            return task.status;
        }
        return path != null && new File(path).exists() ? DownloadTask.COMPLETED : 0;
    }

    public long getDownloadedBytes(int id) {
        DownloadTask task = tasks.get(id);
        return task != null ? task.downloadedBytes : 0;
    }

    public long getTotalBytes(int id) {
        DownloadTask task = tasks.get(id);
        return task != null ? task.totalBytes : 0;
    }
}
