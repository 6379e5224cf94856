package com.bytedance.bdtracker;

import android.app.Activity;

import com.elridor.fanli.business.activity.BaseActivity;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;

import java.util.Stack;

/**
 * Activity 栈管理
 */
public class ActivityStackManager {

    private static final String TAG = "cyb";

    private static ActivityStackManager instance = new ActivityStackManager();
    private Stack<Activity> activityStack = new Stack<>();

    private ActivityStackManager() {
    }

    /**
     * The instance is created eagerly, so the null check only matters if instance is cleared.
     */
    public static ActivityStackManager getInstance() {
        if (instance == null) {
            instance = new ActivityStackManager();
        }
        return instance;
    }

    public void push(Activity activity) {
        if (activity != null) {
            if (activityStack == null) {
                activityStack = new Stack<>();
            }
            activityStack.push(activity);
        }
    }

    public String getPreviousTitle() {
        // At least two entries are needed; the previous screen is the second from the top.
        if (activityStack != null && !activityStack.empty() && activityStack.size() > 1) {
            final Activity activity = activityStack.get(activityStack.size() - 2);
            if (activity instanceof BaseActivity && activity.getTitle() != null) {
                return (String) activity.getTitle();
            }
        }
        return "";
    }

    public void remove(Activity activity) {
        if (activity != null && activityStack != null) {
            // Removes by identity, wherever the activity sits, not only the top.
            activityStack.remove(activity);
        }
    }

    public String getPreviousScreenUrl() {
        if (activityStack != null && !activityStack.empty() && activityStack.size() > 1) {
            final Activity activity = activityStack.get(activityStack.size() - 2);
            if (activity instanceof ScreenAutoTracker) {
                return ((ScreenAutoTracker) activity).getScreenUrl();
            }
        }
        return "";
    }

    public String getCurrentScreenUrl() {
        // The current-screen getters also need two entries, so a lone activity gives "".
        if (activityStack != null && !activityStack.empty() && activityStack.size() > 1) {
            final Activity activity = activityStack.peek();
            if (activity instanceof ScreenAutoTracker) {
                return ((ScreenAutoTracker) activity).getScreenUrl();
            }
        }
        return "";
    }

    public String getCurrentTitle() {
        if (activityStack != null && !activityStack.empty() && activityStack.size() > 1) {
            final Activity activity = activityStack.peek();
            // Only BaseActivity titles count; others give "".
            if (activity instanceof BaseActivity && activity.getTitle() != null) {
                return (String) activity.getTitle();
            }
        }
        return "";
    }

    public void clear() {
        // After clear, push makes a new stack; the getters and remove treat null as empty.
        activityStack = null;
    }
}
