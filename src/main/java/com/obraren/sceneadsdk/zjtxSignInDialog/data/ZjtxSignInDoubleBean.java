package com.obraren.sceneadsdk.zjtxSignInDialog.data;

/** Result of doubling today's sign-in reward: the doubled coins and the user's coins after it. */
public class ZjtxSignInDoubleBean {
    private int awardCoin;
    private int userCoin;

    public int getAwardCoin() {
        return awardCoin;
    }

    public void setAwardCoin(int awardCoin) {
        this.awardCoin = awardCoin;
    }

    public int getUserCoin() {
        return userCoin;
    }

    public void setUserCoin(int userCoin) {
        this.userCoin = userCoin;
    }
}
