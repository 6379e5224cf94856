package com.bytedance.bdtracker;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Launch-ad page state, and the app's moves between background and foreground that drive
 * LaunchAdTimer: leaving starts its clock; coming back either jumps to the launch-ad page once
 * the configured time has passed, or, while the card tab is up, leaves the jump pending for the
 * card's "LaunchAdActivity" command.
 */
public class LaunchAdLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    /** Whether the launch-ad page is open; it clears this when it closes. */
    public static boolean d;
    private int started;
    private boolean background;

    @Override
    public void onActivityStarted(Activity activity) {
        if (started++ == 0 && background) {
            background = false;
            LaunchAdTimer.pendingAdJump = true;
            LaunchAdTimer.onLaunchReady();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (--started == 0) {
            background = true;
            LaunchAdTimer.markStart();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
