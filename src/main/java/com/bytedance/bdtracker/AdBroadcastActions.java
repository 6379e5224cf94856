/*
 * Holds the intent action strings broadcast for interstitial, splash and rewarded-video ad events
 * such as show, play, failure, click, skip, close and completion. It only holds constants, and its
 * private constructor stops anyone from creating an instance.
 */
package com.bytedance.bdtracker;

/**
 * A sender and a receiver must use the same constant for an event to match, because intent actions
 * are compared as exact strings.
 */
public class AdBroadcastActions
{
    public static final String ACTION_INTERSTITIAL_SHOW = "com.sigmob.action.interstitial.show";
    public static final String ACTION_INTERSTITIAL_DISMISS = "com.sigmob.action.interstitial.dismiss";
    public static final String ACTION_INTERSTITIAL_FAIL = "com.sigmob.action.interstitial.fail";
    public static final String ACTION_INTERSTITIAL_CLICK = "com.sigmob.action.interstitial.click";
    public static final String ACTION_SPLASH_SKIP = "com.sigmob.action.splash.skip";
    public static final String ACTION_SPLASH_PLAY = "com.sigmob.action.splash.play";
    public static final String ACTION_SPLASH_PLAY_FAIL = "com.sigmob.action.splash.playFail";
    public static final String ACTION_REWARDED_VIDEO_PLAY = "com.sigmob.action.rewardedvideo.play";
    public static final String ACTION_REWARDED_VIDEO_PLAY_FAIL = "com.sigmob.action.rewardedvideo.playFail";
    public static final String ACTION_REWARDED_VIDEO_CLOSE = "com.sigmob.action.rewardedvideo.Close";
    public static final String ACTION_REWARDED_VIDEO_SKIP = "com.sigmob.action.rewardedvideo.skip";
    public static final String ACTION_REWARDED_VIDEO_COMPLETE = "com.sigmob.action.rewardedvideo.complete";

    /**
     * Private so the class works only as a namespace for the constants.
     */
    private AdBroadcastActions()
    {
    }
}
