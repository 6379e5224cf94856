// Stand-in for the scene-ad SDK's user coin bean (SDK not served): the fields its callers read.
package com.obraren.sceneadsdk.coin.data;

import java.io.Serializable;

public class CoinBean implements Serializable {
    private int coin;
    private int todayCoin;

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public int getTodayCoin() {
        return todayCoin;
    }

    public void setTodayCoin(int todayCoin) {
        this.todayCoin = todayCoin;
    }
}
