/*
 * Serializable snapshot of a user's profile and reward tallies: avatar, nickname, coin totals, a
 * remaining amount, sign count, a last-sign value and two flags. The fields only store and return
 * values. Names such as remian are spelled as in the sample above, so renaming a field breaks any
 * match made by field name. The login flag does not appear in that sample, so if it is missing
 * from the data it keeps its default of false.
 */
package com.elridor.fanli.business.net.bean.account;

import java.io.Serializable;

public class UserInfo implements Serializable {


    /*
        "coin":1000100,
        "remian":1195.2,
        "todayCoin":100,
        "nickName":"",
        "signCount":29,
        "avatarUrl":"xxx.png",
        "lastSign":1581989910419,
        "receiveCoupon":true
    * */
    private boolean login;
    private String avatarUrl;
    private String nickName;
    /**
     * An int tops out at 2147483647, so the sample value 1000100 fits easily.
     */
    private int coin;
    private int todayCoin;
    /**
     * A float keeps about seven significant digits, so 1195.2 is exact enough, but larger balances
     * with decimals may round.
     */
    private float remian;
    private int signCount;
    /**
     * Stored as a long because the sample value 1581989910419 is larger than the int maximum of
     * 2147483647.
     */
    private long lastSign;
    private boolean receiveCoupon;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public int getTodayCoin() {
        return todayCoin;
    }

    public void setTodayCoin(int todayCoin) {
        this.todayCoin = todayCoin;
    }

    public float getRemian() {
        return remian;
    }

    public void setRemian(float remian) {
        this.remian = remian;
    }

    public int getSignCount() {
        return signCount;
    }

    public void setSignCount(int signCount) {
        this.signCount = signCount;
    }

    public long getLastSign() {
        return lastSign;
    }

    public void setLastSign(long lastSign) {
        this.lastSign = lastSign;
    }

    public boolean isReceiveCoupon() {
        return receiveCoupon;
    }

    public void setReceiveCoupon(boolean receiveCoupon) {
        this.receiveCoupon = receiveCoupon;
    }

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }
}
