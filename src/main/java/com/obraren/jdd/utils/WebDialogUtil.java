/*
 * Records two conditions through a background executor and posts the CheckInPage
 * "AppDialogShowComplete" event whenever a recording leaves every condition present.
 */
package com.obraren.jdd.utils;

import com.bytedance.bdtracker.BackgroundExecutor;
import com.bytedance.bdtracker.SceneAd;

import java.util.HashSet;
import java.util.Set;

public class WebDialogUtil {

    private static boolean flag;

    private static boolean otherFlag;

    private static String tag;

    /**
     * Conditions recorded so far; as a set, marking the same condition twice leaves its size
     * unchanged.
     */
    private static Set<Condition> completedConditions = new HashSet<>();

    public static void init() {
    }

    public static void markCondition1() {
        // Recording runs on the background executor, not the caller's thread.
        BackgroundExecutor.post(() -> recordCondition1());
    }

    private static void recordCondition1() {
        completedConditions.add(Condition.Condition1);
        checkAllConditions();
    }

    public static void markCondition2() {
        BackgroundExecutor.post(() -> recordCondition2());
    }

    private static void recordCondition2() {
        completedConditions.add(Condition.Condition2);
        checkAllConditions();
    }

    // Reports the event once both conditions have been recorded.
    private static void checkAllConditions() {
        // Compares against the enum's count, so a new Condition value must also be marked before
        // the event posts.
        if (completedConditions.size() == Condition.values().length) {
            SceneAd.postEvent("CheckInPage", "AppDialogShowComplete");
        }
    }

    enum Condition {
        Condition1,
        Condition2
    }


}
