/*
 * Event-bus message carrying a CoinEventType code and, on success events, the UserInfoBean parsed
 * from the server response.
 */
package com.bytedance.bdtracker;

import com.obraren.sceneadsdk.coin.data.UserInfoBean;

public class CoinEvent extends BaseEvent<UserInfoBean> {

    public CoinEvent() {
        super();
    }

    public CoinEvent(int type) {
        super(type);
    }

    public CoinEvent(int type, UserInfoBean coin) {
        super(type, coin);
    }

}
