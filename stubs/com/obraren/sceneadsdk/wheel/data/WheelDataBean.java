// Stand-in for the scene-ad SDK's lucky-wheel home data (SDK not served): the fields its page reads from "turntable/index".
package com.obraren.sceneadsdk.wheel.data;

import java.util.List;

public class WheelDataBean {
    /** Coins of each slot of the wheel, in order. */
    private List<Integer> coins;
    private int remainCount;

    public List<Integer> getCoins() {
        return coins;
    }

    public void setCoins(List<Integer> coins) {
        this.coins = coins;
    }

    public int getRemainCount() {
        return remainCount;
    }

    public void setRemainCount(int remainCount) {
        this.remainCount = remainCount;
    }
}
