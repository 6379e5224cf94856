/*
 * Five static booleans are written through setters. Every setter except setLaunchAdReady writes
 * its flag first and then checks the flags to decide whether to post. finishLaunchAdToCard needs
 * cardAdReady and cardAdFinished together, and it is posted again on every call to either of their
 * setters while both hold. reset clears every flag, and nothing here is synchronized.
 */
package com.bytedance.bdtracker;

/**
 * Static flags that decide when the "finishLaunchAd" and "finishLaunchAdToCard" events are posted.
 * The events are sent through SceneAd.
 */
public class LaunchAdState {
    private static boolean launchAdFinished;
    private static boolean cardAdFinished;
    private static boolean launchAdReady;
    private static boolean cardAdReady;
    private static boolean cardLaunchAdFinished;

    public static void setCardAdReady(boolean ready) {
        cardAdReady = ready;
        if (cardAdFinished && cardAdReady) {
            SceneAd.postEvent("AppTag", "finishLaunchAdToCard");
        }
    }

    public static void setCardAdFinished(boolean finished) {
        cardAdFinished = finished;
        if (cardAdReady && cardAdFinished) {
            SceneAd.postEvent("AppTag", "finishLaunchAdToCard");
        }
    }

    public static void setCardLaunchAdFinished(boolean finished) {
        cardLaunchAdFinished = finished;
        if (launchAdFinished && launchAdReady) {
            SceneAd.postEvent("AppTag", "finishLaunchAd");
        }
    }

    public static void setLaunchAdFinished(boolean finished) {
        launchAdFinished = finished;
        if (cardLaunchAdFinished && launchAdReady) {
            SceneAd.postEvent("AppTag", "finishLaunchAd");
        }
    }

    // Posts only on the transition into the ready state, using the previous value
    public static void setLaunchAdReady(boolean ready) {
        // With both finished flags true, calling with true, true, false, true posts on the first
        // and last calls only.
        if (ready && !launchAdReady && cardLaunchAdFinished && launchAdFinished) {
            SceneAd.postEvent("AppTag", "finishLaunchAd");
        }
        launchAdReady = ready;
    }

    public static void reset() {
        launchAdFinished = false;
        cardAdFinished = false;
        launchAdReady = false;
        cardAdReady = false;
        cardLaunchAdFinished = false;
    }
}
