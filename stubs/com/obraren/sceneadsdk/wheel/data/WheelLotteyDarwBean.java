// Stand-in for the scene-ad SDK's lucky-wheel draw result (SDK not served): the fields its page reads from "turntable".
package com.obraren.sceneadsdk.wheel.data;

public class WheelLotteyDarwBean {
    /** The slot the wheel stops at and the coins it gives. */
    private int index;
    private int coin;
    private int remainCount;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public int getRemainCount() {
        return remainCount;
    }

    public void setRemainCount(int remainCount) {
        this.remainCount = remainCount;
    }
}
