package com.bytedance.bdtracker;

import android.os.SystemClock;

/**
 * 服务器时间校准 + 防时间篡改
 */
public class ServerTimeClock {


    private boolean synced;
    private long baseOffset;  // serverTime - elapsedRealtime

    private volatile static ServerTimeClock instance;

    private ServerTimeClock() {
    }

    public static ServerTimeClock getInstance() {
        if (instance == null) {
            synchronized (ServerTimeClock.class) {
                if (instance == null) {
                    instance = new ServerTimeClock();
                }
            }
        }
        return instance;
    }

    public synchronized long getCurrentTime() {
        if (!synced) {
            return System.currentTimeMillis();
        }
        // Once synced, time follows elapsedRealtime, so changing the device wall clock does not
        // shift it; before the first sync it falls back to the wall clock.
        return baseOffset + SystemClock.elapsedRealtime();
    }

    public synchronized long setServerTime(long serverTime) {
        // Only the offset is kept, so a later call replaces earlier syncs and the clock runs on
        // from that server reading.
        baseOffset = serverTime - SystemClock.elapsedRealtime();
        synced = true;
        return serverTime;
    }

}
