package com.bytedance.bdtracker;

/**
 * Holds the reward task of the reward dialog that is about to open; the dialog runs it when the user doubles
 * the reward.
 */
public class TaskScheduler {
    private static RedPacketTaskBase pending;

    public static synchronized void schedule(RedPacketTaskBase task) {
        pending = task;
    }

    /** Hands the held task over (null when there is none); it is run once. */
    public static synchronized RedPacketTaskBase take() {
        RedPacketTaskBase task = pending;
        pending = null;
        return task;
    }
}
