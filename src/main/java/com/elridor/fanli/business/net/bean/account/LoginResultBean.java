package com.elridor.fanli.business.net.bean.account;

/**
 * Reply of the login: the user's id and the token later requests carry.
 */
public class LoginResultBean {
    private int userId;
    private String token;

    public LoginResultBean() {
    }

    public LoginResultBean(int userId, String token) {
        this.userId = userId;
        this.token = token;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
