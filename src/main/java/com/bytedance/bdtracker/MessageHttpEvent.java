package com.bytedance.bdtracker;

/**
 * EventBus event of the push message store: a status code (4 new message, 5/6 loading and loaded,
 * 8-10 delete, 11-13 update, 16 response params) and its data.
 */
public class MessageHttpEvent {
    private final int what;
    private final Object data;

    public MessageHttpEvent(int what) {
        this(what, null);
    }

    public MessageHttpEvent(int what, Object data) {
        this.what = what;
        this.data = data;
    }
}
