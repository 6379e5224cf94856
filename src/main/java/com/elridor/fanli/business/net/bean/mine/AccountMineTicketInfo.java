/*
 * Describes one coupon: a discount amount and a minimum purchase, both in cents, label and
 * description text, a background image address, a status int and an id. Every member is a plain
 * field with a getter and setter. Nothing here relates the two amounts to each other or checks
 * their ranges.
 */
package com.elridor.fanli.business.net.bean.mine;

public class AccountMineTicketInfo {

    private int money;  //优惠券抵扣金额 单位：分
    private String label;  //红包标签
    private String describe; // 红包描述
    private String backgroundUrl;  //背景图地址
    /**
     * Both this and money are in cents, so money 500 with conditional 2000 reads as 5.00 off a
     * purchase of at least 20.00.
     */
    private int conditional;  //购买金额满多少才能用，单位：分
    /**
     * This is an int rather than a boolean, and this class gives no meaning to its values.
     */
    private int couponStatus;  //是否领取该优惠券
    /**
     * Only stored and returned; nothing here gives it a meaning.
     */
    private int userCouponId;

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public int getConditional() {
        return conditional;
    }

    public void setConditional(int conditional) {
        this.conditional = conditional;
    }

    public int getCouponStatus() {
        return couponStatus;
    }

    public void setCouponStatus(int couponStatus) {
        this.couponStatus = couponStatus;
    }

    public int getUserCouponId() {
        return userCouponId;
    }

    public void setUserCouponId(int userCouponId) {
        this.userCouponId = userCouponId;
    }
}
