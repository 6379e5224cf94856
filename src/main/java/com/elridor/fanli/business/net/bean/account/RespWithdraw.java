package com.elridor.fanli.business.net.bean.account;

/**
 * Reply to a withdraw request: the amount (yuan), the order number and the order time (ms).
 */
public class RespWithdraw {
    private int amount;
    private String orderNo;
    private long time;

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
