/*
 * Serializable user-info holder built on eqg, carrying a nested UserData plus the integer fields
 * coinRate, isNewUser, newUserCoin and doubleBusinessType, each read and written through plain
 * accessors.
 */
package com.obraren.jdd.entity;

import com.bytedance.bdtracker.eqg;

import java.io.Serializable;

public class UserInfoBean extends eqg implements Serializable {

    /**
     * Has a getter but no setter; nothing in this class assigns it, so it stays null unless it is
     * filled from outside these accessors.
     */
    private UserData data;
    private int coinRate;
    private int isNewUser;
    private int newUserCoin;
    private int doubleBusinessType;
    
    public UserData getData() {
        return data;
    }
    public int getCoinRate() {
        return coinRate;
    }

    public void setCoinRate(int coinRate) {
        this.coinRate = coinRate;
    }

    public int getIsNewUser() {
        return isNewUser;
    }

    public int getNewUserCoin() {
        return newUserCoin;
    }

    public void setIsNewUser(int isNewUser) {
        this.isNewUser = isNewUser;
    }

    public void setNewUserCoin(int newUserCoin) {
        this.newUserCoin = newUserCoin;
    }

    public int getDoubleBusinessType() {
        return doubleBusinessType;
    }

    public void setDoubleBusinessType(int doubleBusinessType) {
        this.doubleBusinessType = doubleBusinessType;
    }

    /**
     * Holds a timestamp and a count. Like data, the timestamp can only be read through this class,
     * while count also has a setter.
     */
    public static class UserData {
        private long timestamp;
        private int count;

        public long getTimestamp() {
            return timestamp;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
