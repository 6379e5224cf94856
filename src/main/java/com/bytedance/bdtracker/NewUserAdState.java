/*
 * Posts the finishNewUserAd event through SceneAd. setNewUserAdFinished posts only while
 * newUserAdReady is true, whatever value it is given, and notifyNewUserAdFinished posts on every
 * call.
 */
package com.bytedance.bdtracker;

public class NewUserAdState {
    private static boolean newUserAdFinished;
    private static boolean newUserAdReady;

    public static void setNewUserAdFinished(boolean finished) {
        newUserAdFinished = finished;
        if (newUserAdReady) {
            SceneAd.postEvent("AppTag", "finishNewUserAd");
        }
    }

    public static void notifyNewUserAdFinished(boolean finished) {
        SceneAd.postEvent("AppTag", "finishNewUserAd");
    }

    public static void reset() {
        newUserAdFinished = false;
        newUserAdReady = false;
    }
}
