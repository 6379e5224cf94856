/*
 * Event that carries a WithdrawBean; WithdrawController posts codes 1, 2 and 3 for request sent,
 * response received and error.
 */
package com.bytedance.bdtracker;

import com.obraren.sceneadsdk.withdraw.data.WithdrawBean;

/**
 * 提现事件
 */

public class WithdrawEvent extends BaseEvent<WithdrawBean> {

    // 请求提现
    public static final int TYPE_ONE = 1;

    // 提现返回
    public static final int TYPE_TWO = 2;

    // 提现错误
    public static final int TYPE_THREE = 3;

    public WithdrawEvent() {
        super();
    }

    public WithdrawEvent(int what) {
        super(what);
    }

    public WithdrawEvent(int what, WithdrawBean data) {
        super(what, data);
    }
}
