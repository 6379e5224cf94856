package com.bytedance.bdtracker;

import android.os.Handler;
import android.os.Looper;

/**
 * Task helper of the scene-ad SDK: execute/post hand callbacks to the main thread, runInWorkThread
 * and execute(task, true) run on a worker thread.
 */
public class BackgroundExecutor {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void execute(Runnable runnable) {
        execute(runnable, false);
    }

    public static void execute(Runnable runnable, boolean inWorkThread) {
        if (inWorkThread) {
            ThreadUtil.runInBackground(runnable);
        } else {
            MAIN.post(runnable);
        }
    }

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }

    public static void executeDelayed(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }

    public static void removeCallbacks(Runnable runnable) {
        MAIN.removeCallbacks(runnable);
    }

    public static void runInWorkThread(Runnable runnable) {
        ThreadUtil.runInBackground(runnable);
    }
}
