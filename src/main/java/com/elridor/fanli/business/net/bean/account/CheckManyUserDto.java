/*
 * Carries an integer flag and a list of entries, each holding a balance, coin and coupon counts, a
 * token and a mobile name. The outer object only stores and returns these values and derives
 * nothing from them. The list stays null until it is set, and the flag defaults to 0. Only the
 * nested entry type implements Serializable, so a single entry can be serialized on its own but
 * the container cannot.
 */
package com.elridor.fanli.business.net.bean.account;

import java.io.Serializable;
import java.util.ArrayList;

public class CheckManyUserDto {

    /**
     * isManyUser : 0
     */

    private int isManyUser;
    /**
     * The setter keeps the given list and the getter returns that same object, so changes a caller
     * makes to it show up here.
     */
    private ArrayList<UserMessageDtos> userMessageDtos;

    public void setIsManyUser(int isManyUser) {
        this.isManyUser = isManyUser;
    }

    public ArrayList<UserMessageDtos> getUserMessageDtos() {
        return userMessageDtos;
    }

    public void setUserMessageDtos(ArrayList<UserMessageDtos> userMessageDtos) {
        this.userMessageDtos = userMessageDtos;
    }

    public int getIsManyUser() {
        return isManyUser;
    }

    /**
     * Static nested, so an entry can be created without an outer instance. Being Serializable, it
     * can also be stored or passed apart from the list that holds it.
     */
    public static class UserMessageDtos implements Serializable {
        /**
         * remain : 127.2
         * coin : 0
         * couponMoney : 0
         */

        private double remain;
        /**
         * These are whole numbers, unlike remain, which is a double such as 127.2, so any
         * fractional part would not fit in these fields.
         */
        private int coin;
        private int couponMoney;
        /**
         * Each entry carries its own token string, which is stored exactly as given.
         */
        private String token;
        private String mobileName;

        public double getRemain() {
            return remain;
        }

        public void setRemain(double remain) {
            this.remain = remain;
        }

        public int getCoin() {
            return coin;
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }

        public int getCouponMoney() {
            return couponMoney;
        }

        public void setCouponMoney(int couponMoney) {
            this.couponMoney = couponMoney;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getMobileName() {
            return mobileName;
        }

        public void setMobileName(String mobileName) {
            this.mobileName = mobileName;
        }
    }
}
