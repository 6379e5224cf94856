// Stand-in for the scene-ad SDK's game red-packet state (SDK not served): the fields its callers read.
package com.obraren.sceneadsdk.ad.loader.bqgame.data;

import java.io.Serializable;

public class BaoQuGameResponse implements Serializable {
    private boolean exitPopupSwitch;
    private int redPacketCoin;
    private int awardedRedPacketCoin;

    public boolean isExitPopupSwitch() {
        return exitPopupSwitch;
    }

    public void setExitPopupSwitch(boolean exitPopupSwitch) {
        this.exitPopupSwitch = exitPopupSwitch;
    }

    public int getRedPacketCoin() {
        return redPacketCoin;
    }

    public void setRedPacketCoin(int redPacketCoin) {
        this.redPacketCoin = redPacketCoin;
    }

    public int getAwardedRedPacketCoin() {
        return awardedRedPacketCoin;
    }

    public void setAwardedRedPacketCoin(int awardedRedPacketCoin) {
        this.awardedRedPacketCoin = awardedRedPacketCoin;
    }
}
