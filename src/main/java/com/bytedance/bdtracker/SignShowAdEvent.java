/*
 * Event carrying the state of the show-ad check; SignDialogManager attaches a ZjtxSignInShowAdBean
 * only to STATE_SUCCESS events.
 */
package com.bytedance.bdtracker;

import com.obraren.sceneadsdk.zjtxSignInDialog.data.ZjtxSignInShowAdBean;

/**
 * 签到弹窗是否展示广告事件
 */

public class SignShowAdEvent extends BaseEvent<ZjtxSignInShowAdBean>{

    // 开始请求
    public static final int STATE_REQUEST = 0;

    // 会网成功
    public static final int STATE_SUCCESS = 1;

    // 回调异常
    public static final int STATE_ERROR = 2;

    public SignShowAdEvent(int state) {
        super(state);
    }

    public SignShowAdEvent(int state, ZjtxSignInShowAdBean data) {
        super(state, data);
    }
}
