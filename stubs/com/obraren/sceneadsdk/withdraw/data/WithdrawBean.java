// Stand-in for the scene-ad SDK's withdraw result (SDK not served): the fields its callers read.
package com.obraren.sceneadsdk.withdraw.data;

import java.io.Serializable;

public class WithdrawBean implements Serializable {
    private String msg;
    private int remainderCoin;
    private double extractableMoney;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getRemainderCoin() {
        return remainderCoin;
    }

    public void setRemainderCoin(int remainderCoin) {
        this.remainderCoin = remainderCoin;
    }

    public double getExtractableMoney() {
        return extractableMoney;
    }

    public void setExtractableMoney(double extractableMoney) {
        this.extractableMoney = extractableMoney;
    }
}
