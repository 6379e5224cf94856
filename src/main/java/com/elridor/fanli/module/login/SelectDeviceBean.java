/*
 * Holds a nickname, an openid and a list of CheckManyUserDto.UserMessageDtos entries, set once in
 * the constructor and read only through getters. It implements Serializable, so Java serialization
 * can write the whole object, list included, as one value.
 */
package com.elridor.fanli.module.login;

import com.elridor.fanli.business.net.bean.account.CheckManyUserDto;

import java.io.Serializable;
import java.util.ArrayList;

public class SelectDeviceBean implements Serializable {

    private String wxNickName;
    private String wxOpenid;
    private ArrayList<CheckManyUserDto.UserMessageDtos> list;

    public ArrayList<CheckManyUserDto.UserMessageDtos> getList() {
        return list;
    }

    public String getWxNickName() {
        return wxNickName;
    }

    public String getWxOpenid() {
        return wxOpenid;
    }

    /**
     * The list reference is stored as given, so later changes made through the caller's list show
     * up in getList().
     */
    public SelectDeviceBean(ArrayList<CheckManyUserDto.UserMessageDtos> list,String wxNickName, String wxOpenid) {
        this.list = list;
        this.wxNickName = wxNickName;
        this.wxOpenid = wxOpenid;
    }



}
