package com.bytedance.bdtracker;

/**
 * EventBus event of a push message: its message id and data.
 */
public class PushMessageEvent {
    private final int id;
    private final Object data;

    public PushMessageEvent(int id, Object data) {
        this.id = id;
        this.data = data;
    }

    public int a() {
        return id;
    }

    public Object b() {
        return data;
    }
}
