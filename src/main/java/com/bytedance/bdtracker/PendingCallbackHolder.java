/*
 * A process-wide singleton holding at most one close listener and one pending task pair. Each take
 * method returns the stored value and clears it, so a value is handed out once and null comes back
 * when nothing is stored.
 */
package com.bytedance.bdtracker;

import android.util.Pair;

/**
 * 暂存关闭回调与待处理任务，取出后即清空
 */
public class PendingCallbackHolder {

    private CloseListener closeListener;

    private Pair<String,Class<? extends TaskHandler>> pendingTask;

    private static volatile PendingCallbackHolder instance;

    public static PendingCallbackHolder getInstance() {
        if (instance == null) {
            synchronized (PendingCallbackHolder.class) {
                if (instance == null) {
                    instance = new PendingCallbackHolder();
                }
            }
        }
        return instance;
    }

    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public CloseListener takeCloseListener() {
        CloseListener result = this.closeListener;
        closeListener = null;

        return result;
    }

    public void setPending(String taskId, Class<? extends TaskHandler> cls) {
        // A second call before takePending replaces the earlier task rather than queuing it.
        this.pendingTask = new Pair<>(taskId, cls);
    }

    public Pair<String, Class<? extends TaskHandler>> takePending() {
        Pair<String, Class<? extends TaskHandler>> result = pendingTask;
        pendingTask = null;

        return result;
    }
}
