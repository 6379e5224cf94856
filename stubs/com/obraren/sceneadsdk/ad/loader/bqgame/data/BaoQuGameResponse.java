// Stand-in for the scene-ad SDK's game red-packet state (SDK not served): the game's red-packet state the server sends.
package com.obraren.sceneadsdk.ad.loader.bqgame.data;

import java.io.Serializable;

public class BaoQuGameResponse implements Serializable {
    private boolean exitPopupSwitch;
    private int redPacketCoin;
    private int awardedRedPacketCoin;
    private boolean redPacketSwitch;
    private int enableRedPacketCount;
    private int obtainableRedPacketCount;
    private int redPacketMultiple;
    private String redPacketBusinessId;
    private String redPacketId;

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

    public boolean isRedPacketSwitch() {
        return redPacketSwitch;
    }

    public void setRedPacketSwitch(boolean redPacketSwitch) {
        this.redPacketSwitch = redPacketSwitch;
    }

    public int getEnableRedPacketCount() {
        return enableRedPacketCount;
    }

    public void setEnableRedPacketCount(int enableRedPacketCount) {
        this.enableRedPacketCount = enableRedPacketCount;
    }

    public int getObtainableRedPacketCount() {
        return obtainableRedPacketCount;
    }

    public void setObtainableRedPacketCount(int obtainableRedPacketCount) {
        this.obtainableRedPacketCount = obtainableRedPacketCount;
    }

    public int getRedPacketMultiple() {
        return redPacketMultiple;
    }

    public void setRedPacketMultiple(int redPacketMultiple) {
        this.redPacketMultiple = redPacketMultiple;
    }

    public String getRedPacketBusinessId() {
        return redPacketBusinessId;
    }

    public void setRedPacketBusinessId(String redPacketBusinessId) {
        this.redPacketBusinessId = redPacketBusinessId;
    }

    public String getRedPacketId() {
        return redPacketId;
    }

    public void setRedPacketId(String redPacketId) {
        this.redPacketId = redPacketId;
    }
}
