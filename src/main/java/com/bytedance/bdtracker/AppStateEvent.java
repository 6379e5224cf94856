package com.bytedance.bdtracker;

/**
 * Carries STATE_START or STATE_STOP from the activity lifecycle tracker.
 */
public class AppStateEvent extends BaseEvent<Integer> {
    public static final int STATE_START = 1;
    public static final int STATE_STOP = 2;

    public AppStateEvent(int state) {
        super(state);
    }
}
