/*
 * Integer codes for CoinEvent types, grouped by operation. Query uses 1 to 4, add uses 11 to 13
 * and subtract uses 21 to 23, each with start, success and failed codes.
 */
package com.bytedance.bdtracker;

public interface CoinEventType {


    /**
     * 查询金币开始
     */
    int QUERY_START = 1;

    /**
     * 查询金币成功
     */
    int QUERY_SUCCESS = 2;

    /**
     * 查询金币失败
     */
    int QUERY_FAILED = 3;

    int QUERY_OTHER = 4;

    /**
     * 添加金币开始
     */
    int ADD_START = 11;

    /**
     * 添加金币成功
     */
    int ADD_SUCCESS = 12;

    /**
     * 添加金币失败
     */
    int ADD_FAILED = 13;

    /**
     * 扣减金币开始
     */
    int SUBTRACT_START = 21;

    /**
     * 扣减金币成功
     */
    int SUBTRACT_SUCCESS = 22;

    /**
     * 扣减金币失败
     */
    int SUBTRACT_FAILED = 23;


}
