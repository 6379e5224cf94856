/*
 * Measures the time since markStart and, once the configured number of seconds has passed, opens
 * the launch ad screen through ARouter. Its public ready flags are separate from those in
 * LaunchAdState; JumpMessageHandler sets cardReady.
 */
package com.bytedance.bdtracker;

import com.alibaba.android.arouter.launcher.ARouter;

public class LaunchAdTimer {
    private static long startTimeMillis;
    public static int adDurationSeconds;
    public static boolean launchAdReady;
    public static boolean cardReady;
    public static boolean pendingAdJump;

    public static void markStart() {
        startTimeMillis = System.currentTimeMillis();
    }

    private static void jumpToLaunchAdIfExpired() {
        // A zero duration turns the jump off.
        if (adDurationSeconds == 0) {
            return;
        }
        // Whole seconds, truncated: 4999 ms counts as 4, so a 5-second duration does not jump yet.
        int elapsed = (int) ((System.currentTimeMillis() - startTimeMillis) / 1000);
        if (elapsed >= adDurationSeconds) {
            ARouter.getInstance().build("/launch/LaunchAdActivity").navigation();
        }
    }

    public static void onLaunchReady() {
        if (!cardReady || !launchAdReady) {
            pendingAdJump = false;
            jumpToLaunchAdIfExpired();
        }
    }

    public static void onCardReady() {
        if (pendingAdJump && cardReady && launchAdReady) {
            pendingAdJump = false;
            jumpToLaunchAdIfExpired();
        } else {
            pendingAdJump = false;
        }
    }
}
