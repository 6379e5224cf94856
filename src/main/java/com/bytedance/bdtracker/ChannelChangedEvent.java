package com.bytedance.bdtracker;

/**
 * Posted with the new user identify when it changes.
 */
public class ChannelChangedEvent extends BaseEvent<String> {
    public static final int TYPE_CHANNEL = 1;

    public ChannelChangedEvent(int type, String data) {
        super(type, data);
    }
}
