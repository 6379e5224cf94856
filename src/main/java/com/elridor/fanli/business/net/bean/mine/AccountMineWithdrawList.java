/*
 * Bundles a list of withdraw entries with a coupon, a new-user int and a sign count. The list and
 * the coupon are stored and returned by reference, and both stay null until set.
 */
package com.elridor.fanli.business.net.bean.mine;

import java.util.ArrayList;

public class AccountMineWithdrawList {
    /**
     * Items keep the order in which they were set. An empty list and a null list are different
     * states that callers must handle separately.
     */
    private ArrayList<AccountMineWithdrawInfo> withdrawList;  //提现列表
    private AccountMineTicketInfo ticket; //  优惠券
    /**
     * This is an int rather than a boolean, and this class gives no meaning to its values.
     */
    private int isNewUser; // 是否是新用户
    private int signCount; // 累计签到

    public ArrayList<AccountMineWithdrawInfo> getWithdrawList() {
        return withdrawList;
    }

    public void setWithdrawList(ArrayList<AccountMineWithdrawInfo> withdrawList) {
        this.withdrawList = withdrawList;
    }

    public AccountMineTicketInfo getTicket() {
        return ticket;
    }

    public void setTicket(AccountMineTicketInfo ticket) {
        this.ticket = ticket;
    }

    public int getIsNewUser() {
        return isNewUser;
    }

    public void setIsNewUser(int isNewUser) {
        this.isNewUser = isNewUser;
    }

    public int getSignCount() {
        return signCount;
    }

    public void setSignCount(int signCount) {
        this.signCount = signCount;
    }
}
