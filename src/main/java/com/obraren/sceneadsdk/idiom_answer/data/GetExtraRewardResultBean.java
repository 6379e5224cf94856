package com.obraren.sceneadsdk.idiom_answer.data;

/** Result of claiming an extra reward: its coins; the app stamps the claimed level on it. */
public class GetExtraRewardResultBean {
    private int level;
    private int awardCoin;

    public int getAwardCoin() {
        return awardCoin;
    }

    public void setAwardCoin(int awardCoin) {
        this.awardCoin = awardCoin;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
