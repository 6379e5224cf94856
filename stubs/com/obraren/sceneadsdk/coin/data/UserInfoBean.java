// Stand-in for the scene-ad SDK's user coin info (SDK not served): the fields its callers read.
package com.obraren.sceneadsdk.coin.data;

import java.io.Serializable;

public class UserInfoBean implements Serializable {
    private CoinBean userCoin;
    private double balance;
    private int awardCoin;
    private long awarDtime;
    private AddCoinDetailBean userCoinDetail;

    public AddCoinDetailBean getUserCoinDetail() {
        return userCoinDetail;
    }

    public void setUserCoinDetail(AddCoinDetailBean userCoinDetail) {
        this.userCoinDetail = userCoinDetail;
    }

    public CoinBean getUserCoin() {
        return userCoin;
    }

    public void setUserCoin(CoinBean userCoin) {
        this.userCoin = userCoin;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public int getAwardCoin() {
        return awardCoin;
    }

    public void setAwardCoin(int awardCoin) {
        this.awardCoin = awardCoin;
    }

    public long getAwarDtime() {
        return awarDtime;
    }

    public void setAwarDtime(long awarDtime) {
        this.awarDtime = awarDtime;
    }
}
