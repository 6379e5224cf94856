/*
 * Groups one response: a cash string, the nested user info, the nested withdraw and coupon data, a
 * user id and a register value. The getters return the nested objects themselves, so edits made
 * through them change this response.
 */
package com.elridor.fanli.business.net.bean.mine;

public class AccountMineInfoResponse {

    /**
     * Kept as text, so it must be parsed before any arithmetic and may be null if never set.
     */
    private String cash;
    private AccountMineUserInfo myInfo; //用户个人信息
    private AccountMineWithdrawList withdrawInfo;  //提现信息
    private int userId;  //用户id
    /**
     * A long, so values beyond the int range still fit.
     */
    private long registerDay;  //注册时间

    public String getCash() {
        return cash;
    }

    public void setCash(String cash) {
        this.cash = cash;
    }

    public AccountMineUserInfo getMyInfo() {
        return myInfo;
    }

    public void setMyInfo(AccountMineUserInfo myInfo) {
        this.myInfo = myInfo;
    }

    public AccountMineWithdrawList getWithdrawInfo() {
        return withdrawInfo;
    }

    public void setWithdrawInfo(AccountMineWithdrawList withdrawInfo) {
        this.withdrawInfo = withdrawInfo;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public long getRegisterDay() {
        return registerDay;
    }

    public void setRegisterDay(long registerDay) {
        this.registerDay = registerDay;
    }
}
