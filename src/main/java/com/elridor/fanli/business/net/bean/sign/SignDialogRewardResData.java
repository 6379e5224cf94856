/*
 * Carries what a sign-in reward dialog needs: the streak count, the reward coins with a unit name,
 * a time value, a viewing duration, a double-reward eligibility flag and three values for a
 * double-reward call, plus a nested step sign-in record. According to their comments, the detail
 * id and type are passed through after a double sign, so they must stay unchanged until that call.
 * The fields have package access, so classes in this package can set them without going through
 * the setters.
 */
package com.elridor.fanli.business.net.bean.sign;

public class SignDialogRewardResData {
    int signCount; //连续签到了几天
    int signInAwardCoin; //连续签到奖励金额
    String coinName; //金额单位
    /**
     * A long, so values beyond the int range, such as 13-digit numbers, still fit.
     */
    long systemTime; //时间戳
    /**
     * As an int number of milliseconds it cannot exceed 2147483647, which is about 24.8 days.
     */
    int receiveCoinTimeMillis; //打开看视频的时间
    boolean doubleQualification; //是否有看视频获取双倍奖励的资格
    /**
     * These three values are passed along, not interpreted here. doubleCoinDetailId is a long, so
     * ids above 2147483647 survive the round trip.
     */
    int doubleBusinessType; //双倍奖励前端调用的业务类型字段
    long doubleCoinDetailId; //双倍奖励前端调用的签到记录id (双签后透传)
    int doubleCoinDetailType; //双倍奖励前端调用的记录类型标识 (双签后透传)

    /**
     * This is null if it was never set, so check it before reading its reward fields.
     */
    StepSignInResData   stepSignInInfo; //阶梯签到信息

    public int getSignCount() {
        return signCount;
    }

    public void setSignCount(int signCount) {
        this.signCount = signCount;
    }

    public int getSignInAwardCoin() {
        return signInAwardCoin;
    }

    public void setSignInAwardCoin(int signInAwardCoin) {
        this.signInAwardCoin = signInAwardCoin;
    }

    public String getCoinName() {
        return coinName;
    }

    public void setCoinName(String coinName) {
        this.coinName = coinName;
    }

    public long getSystemTime() {
        return systemTime;
    }

    public void setSystemTime(long systemTime) {
        this.systemTime = systemTime;
    }

    public int getReceiveCoinTimeMillis() {
        return receiveCoinTimeMillis;
    }

    public void setReceiveCoinTimeMillis(int receiveCoinTimeMillis) {
        this.receiveCoinTimeMillis = receiveCoinTimeMillis;
    }

    public boolean isDoubleQualification() {
        return doubleQualification;
    }

    public void setDoubleQualification(boolean doubleQualification) {
        this.doubleQualification = doubleQualification;
    }

    public int getDoubleBusinessType() {
        return doubleBusinessType;
    }

    public void setDoubleBusinessType(int doubleBusinessType) {
        this.doubleBusinessType = doubleBusinessType;
    }

    public long getDoubleCoinDetailId() {
        return doubleCoinDetailId;
    }

    public void setDoubleCoinDetailId(long doubleCoinDetailId) {
        this.doubleCoinDetailId = doubleCoinDetailId;
    }

    public int getDoubleCoinDetailType() {
        return doubleCoinDetailType;
    }

    public void setDoubleCoinDetailType(int doubleCoinDetailType) {
        this.doubleCoinDetailType = doubleCoinDetailType;
    }

    public StepSignInResData getStepSignInInfo() {
        return stepSignInInfo;
    }

    public void setStepSignInInfo(StepSignInResData stepSignInInfo) {
        this.stepSignInInfo = stepSignInInfo;
    }
}
