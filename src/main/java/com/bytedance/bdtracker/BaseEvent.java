package com.bytedance.bdtracker;

/**
 * Event-bus message of the ad SDK: a type code and an optional payload.
 */
public class BaseEvent<T> {
    private int type;
    private T data;

    public BaseEvent() {
    }

    public BaseEvent(int type) {
        this.type = type;
    }

    public BaseEvent(int type, T data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public T getData() {
        return data;
    }
}
