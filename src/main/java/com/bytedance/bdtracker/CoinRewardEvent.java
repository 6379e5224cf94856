/*
 * Event carrying a coin-task status type; on success, NewsManager attaches the awarded coin count
 * as data.
 */
package com.bytedance.bdtracker;

public class CoinRewardEvent extends BaseEvent<Integer> {
    public static final int COIN_TASK_START = 0;
    public static final int COIN_TASK_SUCCESS = 1;
    public static final int COIN_TASK_FAILED = 2;

    public CoinRewardEvent(int type) {
        super(type);
    }

    public CoinRewardEvent(int type, Integer data) {
        super(type, data);
    }
}
