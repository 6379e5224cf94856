/*
 * EventBus event carrying a remaining coin count, tagged with type 1 through BaseEvent.
 */
package com.bytedance.bdtracker;

public class RemainCoinEvent extends BaseEvent<Integer> {

    public static final int REMAIN_TYPE = 1;


    public RemainCoinEvent(Integer remain) {
        super(REMAIN_TYPE, remain);
    }
}
