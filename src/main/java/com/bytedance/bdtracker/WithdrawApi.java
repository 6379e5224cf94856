/*
 * Holds the relative API path used for withdrawal requests.
 */
package com.bytedance.bdtracker;

public interface WithdrawApi {

    interface Paths {
        // 提现
        String WITHDRAW_PATH = "/api/withDrawal";
    }
}
