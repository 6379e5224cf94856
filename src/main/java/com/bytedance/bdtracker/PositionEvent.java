/*
 * Event that carries an integer code and an optional PositionConfigBean payload; the three
 * constructors forward to BaseEvent with no code, a code, or a code and a payload.
 */
package com.bytedance.bdtracker;

import com.obraren.sceneadsdk.wheel.data.PositionConfigBean;

/**
 * 广告位事件
 */
public class PositionEvent extends BaseEvent<PositionConfigBean> {

    public static final int TYPE_ONE = 1;

    public static final int TYPE_TWO = 2;

    public static final int TYPE_THREE = 3;

    public PositionEvent() {
        super();
    }

    public PositionEvent(int what) {
        super(what);
    }

    public PositionEvent(int what, PositionConfigBean data) {
        super(what, data);
    }
}
