/*
 * Holds the state returned after a sign-in: streak count, last-sign value, coupon and reminder
 * flags, a coin state int and a step sign-in count. Values are stored and read back unchanged, and
 * nothing here checks them.
 */
package com.elridor.fanli.business.net.bean.sign;

//签到返回信息
public class SignResponseData {
    private int signCount;  //连续签到了几天
    /**
     * A long, so values beyond the int range fit. It is 0 if never set.
     */
    private long lastSign; //最近一次签到的时间戳
    private boolean receiveCoupon; //-true 则表示已经领优惠券,false,则表示未领。
    private boolean signReminderStatus; //签到提醒状态
    /**
     * According to its comment, 1 means the coins cannot be doubled. Other values are not defined
     * here, so compare against 1 instead of treating the field as a boolean.
     */
    private int coinState; //金币累计1-不能翻倍,翻倍需要更新金币数
    /**
     * Kept separate from signCount: according to its comment this is the step sign-in streak, so
     * the two values may differ.
     */
    private int signCountToday; //阶梯签到连续签到天数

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

    public boolean isSignReminderStatus() {
        return signReminderStatus;
    }

    public void setSignReminderStatus(boolean signReminderStatus) {
        this.signReminderStatus = signReminderStatus;
    }

    public int getCoinState() {
        return coinState;
    }

    public void setCoinState(int coinState) {
        this.coinState = coinState;
    }

    public int getSignCountToday() {
        return signCountToday;
    }

    public void setSignCountToday(int signCountToday) {
        this.signCountToday = signCountToday;
    }
}
