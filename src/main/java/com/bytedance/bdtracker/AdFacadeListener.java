/*
 * Callbacks that CoinFacade invokes on the main thread as it translates coin events: add and
 * subtract outcomes, and refreshed user info or coin balance.
 */
package com.bytedance.bdtracker;

import com.obraren.sceneadsdk.coin.data.CoinBean;
import com.obraren.sceneadsdk.coin.data.UserInfoBean;

public interface AdFacadeListener {

    void onAddSuccess();

    void onAddFailed();

    void onSubtractSuccess();

    void onSubtractFailed();

    void onUserInfoUpdated(UserInfoBean info);

    void onCoinUpdated(CoinBean coin);

}
