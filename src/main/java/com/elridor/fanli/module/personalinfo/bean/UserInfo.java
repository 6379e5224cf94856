package com.elridor.fanli.module.personalinfo.bean;

/**
 * The logged-in user's profile: avatar, nickname, gender (1 male, 2 female, else unknown) and the
 * bound WeChat openid (empty when none is bound).
 */
public class UserInfo {
    private String avatarUrl;
    private String nickName;
    private int gender;
    private String wxOpenid;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getWxOpenid() {
        return wxOpenid;
    }

    public void setWxOpenid(String wxOpenid) {
        this.wxOpenid = wxOpenid;
    }
}
