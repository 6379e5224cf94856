package com.bytedance.bdtracker;

/**
 * Posted when a full-screen ad page closes; type 0 = closed by the user.
 */
public class AdCloseEvent extends BaseEvent<Void> {
    public AdCloseEvent(int type) {
        super(type);
    }
}
