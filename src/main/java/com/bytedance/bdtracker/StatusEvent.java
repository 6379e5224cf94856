/*
 * Event that carries one of three integer codes, passed straight to BaseEvent.
 */
package com.bytedance.bdtracker;

/**
 * 状态事件
 */
public class StatusEvent extends BaseEvent {

    public static final int TYPE_ONE = 1;

    public static final int TYPE_TWO = 2;

    public static final int TYPE_THREE = 3;

    public StatusEvent(int type) {
        super(type);
    }
}
