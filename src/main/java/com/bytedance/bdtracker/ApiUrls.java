/*
 * Holds the URLs for tourist login, token refresh and auth login. Each is built once from the base
 * URL when this interface first initializes.
 */
package com.bytedance.bdtracker;

public interface ApiUrls {

    /**
     * 游客登陆
     */
    String touristLoginUrl = AppContextHolder.getBaseUrl() + "/xyx_sdk/user/tourist_login";

    /**
     * 刷新token
     */
    String refreshTokenUrl = AppContextHolder.getBaseUrl() + "/xyx_sdk/user/refresh_token";

    /**
     * 当前用户登录
     */
    String authLoginUrl = AppContextHolder.getBaseUrl() + "/xyx_sdk/user/auth_login";
}
