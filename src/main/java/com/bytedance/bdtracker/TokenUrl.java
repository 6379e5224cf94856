/*
 * Returns a fixed endpoint URL for obtaining a token.
 */
package com.bytedance.bdtracker;

/**
 * 获取token url
 */
public class TokenUrl {

    /**
     * 地址
     */
    public static String getTokenUrl() {
        return "https://pay.example/v1/thirdgame/getToken";
    }
}
