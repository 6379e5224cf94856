/*
 * Holds the user section of the account response: the remaining amount as text, coin tallies,
 * nickname, sign count, avatar address, and login and coupon flags. The fields have package
 * access, so other classes in this package can read or set them without the accessors. Unlike
 * UserInfo, remian is a String here, such as "5.2", so it must be parsed before any arithmetic.
 */
package com.elridor.fanli.business.net.bean.mine;

public class AccountMineUserInfo {


    /*
        "remian": "5.2",
        "coin": 0,
        "todayCoin": 0,
        "signCount": 0,
        "avatarUrl": "https://q.qlogo.cn/headimg_dl？",
        "login": true,
        "receiveCoupon": false
    * */

    String remian;   // 剩余
    /**
     * Unset int fields default to 0 and unset boolean fields to false, so missing data looks the
     * same as a real zero or false.
     */
    int coin;     //  累计赚金币
    int todayCoin;  //  今天赚金币
    /**
     * nickName is not in the sample above. If it is never set it stays null, so check it before
     * displaying.
     */
    String nickName; // 昵称
    int signCount;  //  签到天数
    String avatarUrl; // 头像地址
    boolean login; //是否登陆
    boolean receiveCoupon; // 是否领取优惠券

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

    public String getRemian() {
        return remian;
    }

    public void setRemian(String remian) {
        this.remian = remian;
    }

    public int getSignCount() {
        return signCount;
    }

    public void setSignCount(int signCount) {
        this.signCount = signCount;
    }

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    public boolean isReceiveCoupon() {
        return receiveCoupon;
    }

    public void setReceiveCoupon(boolean receiveCoupon) {
        this.receiveCoupon = receiveCoupon;
    }

}
