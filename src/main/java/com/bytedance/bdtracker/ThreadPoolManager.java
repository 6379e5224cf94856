/*
 * Lazily builds one shared work pool. getInstance returns the singleton manager, getPool creates a
 * WorkExecutor sized from the CPU core count, and that executor creates its ThreadPoolExecutor
 * only on the first execute call. All threads come from one static factory that numbers them in
 * creation order.
 */
package com.bytedance.bdtracker;

import androidx.annotation.NonNull;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程池管理类
 */
public class ThreadPoolManager {
    private static volatile ThreadPoolManager instance;
    private static final ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger counter = new AtomicInteger(1);

        @Override
        public Thread newThread(@NonNull Runnable runnable) {
            return new Thread(runnable, "WorkThreadManager :" + counter.getAndIncrement());
        }
    };
    private volatile WorkExecutor pool;//线程池
    /**
     * A zero-length array used only as the monitor for creating the pool.
     */
    private final Byte[] lock = new Byte[0];

    private ThreadPoolManager() {
    }

    /**
     * 单例模式获取线程池实例对象
     *
     * @return instance
     */
    public static ThreadPoolManager getInstance() {
        if (instance == null) {
            synchronized (ThreadPoolManager.class) {
                if (instance == null) {
                    instance = new ThreadPoolManager();
                }
            }
        }
        return instance;
    }

    public WorkExecutor getPool() {
        if (pool == null) {
            synchronized (lock) {
                if (pool == null) {
                    int coreThreadSize = CpuUtils.getNumberOfCores();
                    //传入核心线程数、最大线程数、线程空闲时间
                    pool = new WorkExecutor(coreThreadSize + 1, coreThreadSize * 2 + 1, 30000);
                }
            }
        }
        return pool;
    }

    public static class WorkExecutor {
        private volatile ThreadPoolExecutor executor;
        private int corePoolSize;//核心线程池数
        private int maximumPoolSize;//最大线程池数
        private long keepAliveTime;//线程活动时间
        //线程池构造函数

        WorkExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime) {
            this.corePoolSize = corePoolSize;
            this.maximumPoolSize = maximumPoolSize;
            this.keepAliveTime = keepAliveTime;
        }
        //线程池执行方法

        public synchronized void execute(Runnable runnable) {
            if (executor == null) {
                // The queue holds 128 tasks, and threads beyond the core count start only once it
                // is full. When all maximum threads are busy and the queue is full, the oldest
                // queued task is dropped to admit the new one.
                executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(128), threadFactory, new ThreadPoolExecutor.DiscardOldestPolicy());
            }
            executor.execute(runnable);
        }
        //线程池移除方法

        public synchronized void remove(Runnable runnable) {
            if (runnable == null || executor == null || executor.isShutdown() || executor.isTerminated()) {
                return;
            }
            // Only tasks still waiting in the queue can be removed. A task already running is
            // unaffected.
            executor.remove(runnable);
        }
    }
}
