/*
 * Serializable holder for the values a sign-in reward dialog uses: a source title, amounts, units,
 * a window name and flags. Every field has a plain getter and setter with no checks. coinFrom and
 * sign3WithCount start as empty strings, showDouble starts false and signDay starts at 1, while
 * the other strings start null and reward starts at 0.
 */
package com.elridor.fanli.module.sign;

import java.io.Serializable;

//签到弹窗
public class SignInDialogBean implements Serializable {

    private String fromTitle;
    /**
     * Held as text, so no numeric parsing or rounding happens in this class.
     */
    private String rmb;
    /**
     * A bare count with no unit attached; the unit text is kept separately in rewardUnit.
     */
    private int reward;
    /**
     * Starts empty rather than null, so readers that skip the setter get "" here.
     */
    private String coinFrom="";
    private String redPackUrl;
    private String rewardUnit;
    private String windowName;
    private boolean showDouble =false; //是否有视频翻倍按钮
    private int signDay = 1; //签到了几天
    /**
     * Also starts empty rather than null, like coinFrom.
     */
    private String sign3WithCount = "";


    public String getFromTitle() {
        return fromTitle;
    }

    public void setFromTitle(String fromTitle) {
        this.fromTitle = fromTitle;
    }

    public String getCoinFrom() {
        return coinFrom;
    }

    public void setCoinFrom(String coinFrom) {
        this.coinFrom = coinFrom;
    }

    public int getReward() {
        return reward;
    }

    public void setReward(int reward) {
        this.reward = reward;
    }

    public boolean isShowDouble() {
        return showDouble;
    }

    public void setShowDouble(boolean showDouble) {
        this.showDouble = showDouble;
    }

    public int getSignDay() {
        return signDay;
    }

    public void setSignDay(int signDay) {
        this.signDay = signDay;
    }

    public String getRmb() {
        return rmb;
    }

    public void setRmb(String rmb) {
        this.rmb = rmb;
    }

    public String getRedPackUrl() {
        return redPackUrl;
    }

    public void setRedPackUrl(String redPackUrl) {
        this.redPackUrl = redPackUrl;
    }

    public String getRewardUnit() {
        return rewardUnit;
    }

    public void setRewardUnit(String rewardUnit) {
        this.rewardUnit = rewardUnit;
    }

    public String getSign3WithCount() {
        return sign3WithCount;
    }

    public void setSign3WithCount(String sign3WithCount) {
        this.sign3WithCount = sign3WithCount;
    }

    public String getWindowName() {
        return windowName;
    }

    public void setWindowName(String windowName) {
        this.windowName = windowName;
    }

}
