/*
 * Holds one pending reward feed listener, so one part of the code can store it and another can
 * claim it once.
 */
package com.bytedance.bdtracker;

public class PendingCallbackHolder2 {

    private static volatile PendingCallbackHolder2 instance;

    private RewardFeedAd.RewardFeedAdListener callback;

    private PendingCallbackHolder2() {

    }

    public void setCallback(RewardFeedAd.RewardFeedAdListener callback) {
        // A new listener replaces any listener not yet taken.
        this.callback = callback;
    }

    // 取出回调后清空，只能取一次
    public RewardFeedAd.RewardFeedAdListener takeCallback() {
        RewardFeedAd.RewardFeedAdListener temp = callback;
        callback = null;
        return temp;
    }

    public static PendingCallbackHolder2 getInstance() {
        if (instance == null) {
            synchronized (PendingCallbackHolder2.class) {
                if (instance == null) {
                    instance = new PendingCallbackHolder2();
                }
            }
        }
        return instance;
    }
}
