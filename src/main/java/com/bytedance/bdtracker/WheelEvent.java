package com.bytedance.bdtracker;

/**
 * Lucky-wheel event posted by WheelController: 1..3 loading the wheel (start, error, data),
 * 4..6 a draw, 7..9 an extra reward, 10..12 a double reward.
 */
public class WheelEvent extends BaseEvent<Object> {

    public WheelEvent(int type) {
        super(type);
    }

    public WheelEvent(int type, Object data) {
        super(type, data);
    }
}
