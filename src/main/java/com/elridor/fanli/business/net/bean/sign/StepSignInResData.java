/*
 * Describes a step sign-in reward: an amount in cents, a reward type int, a link for closing the
 * popup and one for opening it, and a new-version flag.
 */
package com.elridor.fanli.business.net.bean.sign;

public class StepSignInResData {
    /**
     * According to its comment the amount is in cents, so 150 reads as 1.50.
     */
    int awardAmount; //金额单位为分
    /**
     * Its comment gives 1 for a red packet and 2 for coins; no other values are defined.
     */
    int rewardType;//1=红包,2=金币
    String closeRedPackUrl;//关闭弹窗时的跳转链接
    String openRedPackUrl;//打开按钮跳转链接
    boolean isNewVer; //是否是新版本签到弹窗

    /**
     * Because the field is named isNewVer, its accessors are isNewVer and setNewVer, so
     * JavaBean-style tools see a property called newVer rather than isNewVer. Renaming the field
     * or its accessors can break matching by name.
     */
    public boolean isNewVer() {
        return isNewVer;
    }

    public void setNewVer(boolean newVer) {
        isNewVer = newVer;
    }

    public String getCloseRedPackUrl() {
        return closeRedPackUrl;
    }

    public void setCloseRedPackUrl(String closeRedPackUrl) {
        this.closeRedPackUrl = closeRedPackUrl;
    }

    public int getRewardType() {
        return rewardType;
    }

    public void setRewardType(int rewardType) {
        this.rewardType = rewardType;
    }

    public int getAwardAmount() {
        return awardAmount;
    }

    public void setAwardAmount(int awardAmount) {
        this.awardAmount = awardAmount;
    }

    public String getOpenRedPackUrl() {
        return openRedPackUrl;
    }

    public void setOpenRedPackUrl(String openRedPackUrl) {
        this.openRedPackUrl = openRedPackUrl;
    }
}
