package com.bytedance.bdtracker;

/**
 * Web page paths, relative to the web server (see UrlConfig.getUrl).
 */
public interface WebUrls {

    interface Type {
        String USER_AGREEMENT = "wap/protocol/user-protocol.html";
        String PRIVACY_POLICY = "wap/protocol/privacy.html";
        String WITHDRAW_RULES = "wap/protocol/withdraw-rule.html";
    }
}
