// Stand-in for the scene-ad SDK's coin-award detail (SDK not served): the field its callers read.
package com.obraren.sceneadsdk.coin.data;

import java.io.Serializable;

public class AddCoinDetailBean implements Serializable {
    private int actualCoin;
    private int operateCoin;

    public int getActualCoin() {
        return actualCoin;
    }

    public void setActualCoin(int actualCoin) {
        this.actualCoin = actualCoin;
    }

    public int getOperateCoin() {
        return operateCoin;
    }

    public void setOperateCoin(int operateCoin) {
        this.operateCoin = operateCoin;
    }
}
