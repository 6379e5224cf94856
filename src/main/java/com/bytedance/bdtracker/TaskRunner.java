/*
 * Runs named tasks on a shared three-thread scheduled pool with a time limit. execute2 starts a
 * fresh thread for each call, which wraps the task in a FutureTask, hands it to the pool and waits
 * up to 30 seconds, logging success, a timeout or the task's failure. The pool's afterExecute hook
 * also reads results from finished Future tasks, so that exceptions held inside them reach
 * logError.
 */
package com.bytedance.bdtracker;

import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class TaskRunner {

    public interface NamedRunnable extends Runnable {
        String getName();
    }

    /**
     * Returns the shared executor, which is created on first use.
     */
    private static ScheduledThreadPoolExecutor getExecutor() {
        return ExecutorHolder.EXECUTOR;
    }

    private static ScheduledThreadPoolExecutor createExecutor() {
        ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(3) {
            @Override
            protected void afterExecute(Runnable r, Throwable t) {
                // FutureTask stores a task's exception instead of throwing it, so t is null for
                // such tasks; get() on the completed future returns at once and rethrows the
                // stored failure as an ExecutionException.
                if (t != null || !(r instanceof Future)) {
                    return;
                }
                try {
                    ((Future<?>) r).get();
                } catch (ExecutionException e) {
                    TaskRunner.logError(e.getCause());
                } catch (Exception executionException) {
                    TaskRunner.logError(executionException.getCause());
                }
            }
        };
        // Core threads never time out, so the three pool threads stay alive once they have
        // started.
        executor.allowCoreThreadTimeOut(false);
        return executor;
    }

    /**
     * JVM class initialization guarantees that EXECUTOR is built only once, even when the first
     * calls arrive concurrently.
     */
    static class ExecutorHolder {
        private static final ScheduledThreadPoolExecutor EXECUTOR = createExecutor();
    }

    public static void execute2(NamedRunnable namedRunnable) {
        // 30 * 1000 = 30000 ms, which is 30 seconds.
        executeWithTimeout(namedRunnable, 30 * 1000);
    }

    private static void executeWithTimeout(final NamedRunnable runnable, final long timeout) {

        // A separate thread does the waiting, so the caller of execute2 returns at once.
        new Thread() {
            @Override
            public void run() {
                FutureTask future = new FutureTask(new Callable() {
                    @Override
                    public Object call() {
                        if (runnable != null) {
                            runnable.run();
                        }
                        return "success";
                    }
                });
                getExecutor().execute(future); // 在线程池中执行一个线程
                try {
                    // A timeout only writes a log line; the future is not cancelled, so the task
                    // keeps its pool thread until it ends.
                    future.get(timeout, TimeUnit.MILLISECONDS);
                    Log.d("gamesdk_ThreadPool", runnable.getName() + " run success");
                } catch (InterruptedException e) {

                } catch (ExecutionException e) {
                    TaskRunner.logError(e.getCause());
                } catch (TimeoutException e) {
                    Log.e("gamesdk_ThreadPool", runnable.getName() + " timeout");
                }
            }
        }.start();
    }

    private static void logError(Throwable throwable) {
    }
}
