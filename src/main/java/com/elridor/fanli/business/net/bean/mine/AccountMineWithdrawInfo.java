package com.elridor.fanli.business.net.bean.mine;

/**
 * One withdraw option of the mine page.
 */
public class AccountMineWithdrawInfo {
    private int money;  //提现金额 单位：元

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }
}
