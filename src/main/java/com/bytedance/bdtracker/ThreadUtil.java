package com.bytedance.bdtracker;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work on the main thread or on a shared pool of worker threads.
 */
public class ThreadUtil {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool();

    /**
     * Runs at once when already on the main thread, else posts to it.
     */
    public static void runOnUiThread(Runnable runnable) {
        runOnUiThread(runnable, false);
    }

    /**
     * With postTask true the runnable is always posted, so it runs after the current message.
     */
    public static void runOnUiThread(Runnable runnable, boolean postTask) {
        if (!postTask && Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    public static void runOnMain(Runnable runnable) {
        runOnUiThread(runnable, false);
    }

    public static void runInBackground(Runnable runnable) {
        WORKERS.execute(runnable);
    }

    public static void execute(Runnable runnable) {
        WORKERS.execute(runnable);
    }
}
