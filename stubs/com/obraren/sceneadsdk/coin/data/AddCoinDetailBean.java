// Stand-in for the scene-ad SDK's coin-award detail (SDK not served): the field its callers read.
package com.obraren.sceneadsdk.coin.data;

import java.io.Serializable;

public class AddCoinDetailBean implements Serializable {
    private int actualCoin;

    public int getActualCoin() {
        return actualCoin;
    }

    public void setActualCoin(int actualCoin) {
        this.actualCoin = actualCoin;
    }
}
