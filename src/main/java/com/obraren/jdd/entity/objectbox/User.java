/*
 * Holds the signed-in account as an ObjectBox entity: tokens, profile fields, linked WeChat and QQ
 * accounts, the quick-edit flag and a last-operation timestamp. Both full constructors and
 * copyFrom stamp lastOperationTime with the current clock; the plain setters do not. Several
 * getters do more than read: getNickname passes the value through TextConverter.convert,
 * getAvatarUrl may rewrite and store the URL, and isLoggedIn derives login state from three
 * fields. Because copyFrom reads through these getters, a copy carries their results rather than
 * the raw fields.
 */
package com.obraren.jdd.entity.objectbox;

import android.text.TextUtils;

import com.bytedance.bdtracker.TextConverter;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class User {
    @Id
    long id;

    /**
     * 性别
     */
    public static final int SEX_UNKNOWN = 0;
    public static final int SEX_MALE = 1;
    public static final int SEX_FEMALE = 2;

    public static final int QUICK_EDIT_CLOSED = 0;
    public static final int QUICK_EDIT_OPENED = 1;

    /**
     * With empty defaults, a fresh User reports logged out through isLoggedIn. unionAuth has no
     * default and starts as null, and UserCursor skips null strings when writing.
     */
    String accessToken = "";
    String userId = "";
    String phone = "";
    String nickname = "";
    String avatarUrl = "";
    String wxUnionId = "";
    String wxNickname = "";
    String qqOpenId = "";
    String qqNickname = "";
    String unionAuth;

    boolean isLogin;
    /**
     * Stored as an int, not a boolean; the code here only copies it and never reads meaning from
     * its values.
     */
    int isSignIn;
    /**
     * 性别
     */
    int gender;
    /**
     * 0 关闭闪记功能，1 开启闪记功能
     */
    int quickEditFlag;
    /**
     * 上一次操作时间
     */
    long lastOperationTime;

    public User() {
    }

    /**
     * Leaves the WeChat and QQ fields at their empty defaults.
     */
    public User(String accessToken, String userId, String phone, String unionAuth, String nickName, int sex,
                String avatarUrl, int quickEdit, boolean isLogin, int isSignIn) {
        this.accessToken = accessToken;
        this.userId = userId;
        this.phone = phone;
        this.unionAuth = unionAuth;
        this.nickname = nickName;
        this.gender = sex;
        this.avatarUrl = avatarUrl;
        this.quickEditFlag = quickEdit;
        this.isLogin = isLogin;
        this.isSignIn = isSignIn;

        this.lastOperationTime = System.currentTimeMillis();
    }

    public User(String accessToken, String userId, String phone, String unionAuth, String nickName, int sex,
                String avatarUrl, String wxUnionId, String wxNickname, String qqOpenId, String qqNickname, int quickEditFlag,
                boolean isLogin) {
        this.accessToken = accessToken;
        this.userId = userId;
        this.phone = phone;
        this.unionAuth = unionAuth;
        this.nickname = nickName;
        this.gender = sex;
        this.avatarUrl = avatarUrl;
        this.wxUnionId = wxUnionId;
        this.wxNickname = wxNickname;
        this.qqOpenId = qqOpenId;
        this.qqNickname = qqNickname;
        this.quickEditFlag = quickEditFlag;
        this.isLogin = isLogin;
        this.isSignIn = isSignIn;

        this.lastOperationTime = System.currentTimeMillis();
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUnionAuth() {
        return unionAuth;
    }

    public void setUnionAuth(String unionAuth) {
        this.unionAuth = unionAuth;
    }

    public String getNickname() {
        return TextConverter.convert(nickname);
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getAvatarUrl() {

        // For a non-empty URL that starts with the https form of this prefix, replaceAll swaps
        // every occurrence to the http form. The result is written back into the field, so the
        // change is saved on the next put.
        if(!TextUtils.isEmpty(avatarUrl) && avatarUrl.startsWith("https://third")){
            avatarUrl = avatarUrl.replaceAll("https://third","http://third");
        }
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getWxUnionId() {
        return wxUnionId;
    }

    public void setWxUnionId(String wxUnionId) {
        this.wxUnionId = wxUnionId;
    }

    public String getWxNickname() {
        return wxNickname;
    }

    public void setWxNickname(String wxNickname) {
        this.wxNickname = wxNickname;
    }

    public String getQqOpenId() {
        return qqOpenId;
    }

    public void setQqOpenId(String qqOpenId) {
        this.qqOpenId = qqOpenId;
    }

    public String getQqNickname() {
        return qqNickname;
    }

    public void setQqNickname(String qqNickname) {
        this.qqNickname = qqNickname;
    }

    public int getQuickEditFlag() {
        return quickEditFlag;
    }

    public void setQuickEditFlag(int editFlag) {
        this.quickEditFlag = editFlag;
    }

    public boolean isLoggedIn() {
        // True only when the flag is set and both accessToken and userId are non-empty.
        // TextUtils.isEmpty counts null as empty, so isLogin true with a blank token still reports
        // logged out.
        return isLogin && !TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(userId);
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }

    public int getIsSignIn() {
        return isSignIn;
    }

    public void setIsSignIn(int isSignIn) {
        this.isSignIn = isSignIn;
    }

    public long getLastOperationTime() {
        return lastOperationTime;
    }

    public void setLastOperationTime(long lastOperationTime) {
        this.lastOperationTime = lastOperationTime;
    }

    /**
     * Overwrites every field except id from the given user and returns this for chaining, so the
     * target keeps its own stored record. Because isLoggedIn is used, a source with isLogin true
     * but an empty token copies as false.
     */
    public User copyFrom(User user) {
        setAccessToken(user.getAccessToken());
        setUserId(user.getUserId());
        setPhone(user.getPhone());
        setUnionAuth(user.getUnionAuth());
        setNickname(user.getNickname());
        setGender(user.getGender());
        setAvatarUrl(user.getAvatarUrl());
        setQqOpenId(user.getQqOpenId());
        setQqNickname(user.getQqNickname());
        setWxUnionId(user.getWxUnionId());
        setWxNickname(user.getWxNickname());
        setQuickEditFlag(user.getQuickEditFlag());
        setLogin(user.isLoggedIn());
        setIsSignIn(user.getIsSignIn());

        setLastOperationTime(System.currentTimeMillis());
        return this;
    }
}
