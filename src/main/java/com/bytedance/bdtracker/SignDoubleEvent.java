/*
 * Event carrying the state of a double sign-in request; SignDialogManager attaches a
 * ZjtxSignInDoubleBean only to STATE_SUCCESS events.
 */
package com.bytedance.bdtracker;

import com.obraren.sceneadsdk.zjtxSignInDialog.data.ZjtxSignInDoubleBean;

/**
 * 签到双倍事件
 */
public class SignDoubleEvent extends BaseEvent<ZjtxSignInDoubleBean>{

    // 开始请求
    public static final int STATE_REQUEST = 0;

    // 会网成功
    public static final int STATE_SUCCESS = 1;

    // 回调异常
    public static final int STATE_ERROR = 2;

    public SignDoubleEvent(int state) {
        super(state);
    }

    public SignDoubleEvent(int state, ZjtxSignInDoubleBean data) {
        super(state, data);
    }
}
