/*
 * Result callback for CoinManager.addCoin, run through BackgroundExecutor with the parsed user
 * info or the error message.
 */
package com.bytedance.bdtracker;

import com.obraren.sceneadsdk.coin.data.UserInfoBean;

public interface CoinCallback {

    void onSuccess(UserInfoBean userInfoBean);

    void onFailure(String error);
}
