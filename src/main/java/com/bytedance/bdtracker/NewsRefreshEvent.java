/*
 * Event asking news subscribers to refresh; TYPE_REFRESH is its only type.
 */
package com.bytedance.bdtracker;

public class NewsRefreshEvent extends BaseEvent {
    public static final int TYPE_REFRESH = 1;

    public NewsRefreshEvent(int type) {
        super(type);
    }
}
