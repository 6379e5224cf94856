// Part of the stand-in for the app's backend (see Server): its account area (WeChat sign-in, account
// pick, user info, logout).
package com.elridor.fanli.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Sign-in, the user's info and logout. A WeChat account (its openid) is bound to the user of the
 * phone that first logs in with it; logging in with it on another phone offers both phones'
 * accounts to pick from. The profile and logout need a valid token.
 */
class AccountArea implements Area {
    /** Code of the answer to a request that needs a login and carries no valid token. */
    static final int NOT_LOGGED_IN = 401;

    private final Server server;
    private final Map<String, User> usersByOpenid = new HashMap<>();

    AccountArea(Server server) {
        this.server = server;
    }

    @Override
    public String answer(String endpoint, User user, User loggedIn, String body) {
        JSONObject data = JSON.parseObject(body.startsWith("{") ? body : "{}").getJSONObject("data");
        String openid = data == null ? null : data.getString("wxOpenid");
        switch (endpoint) {
            case "user/checkManyUser": {
                if (openid == null) {
                    return Server.envelope(1, "缺少微信信息", null);
                }
                User bound = usersByOpenid.get(openid);
                boolean many = bound != null && bound != user;
                return Server.envelope(0, "", Server.map("isManyUser", many ? 1 : 0,
                        "userMessageDtos", many ? Arrays.asList(account(bound), account(user)) : new ArrayList<>()));
            }
            case "user/login": {
                if (openid == null) {
                    return Server.envelope(1, "缺少微信信息", null);
                }
                User bound = usersByOpenid.computeIfAbsent(openid, key -> user);
                bound.nickName = data.getString("wxNickName") == null ? "" : data.getString("wxNickName");
                bound.avatarUrl = data.getString("wxAvatarUrl") == null ? "" : data.getString("wxAvatarUrl");
                return Server.envelope(0, "", Server.map("userId", bound.userId, "token", token(bound)));
            }
            case "user/selectUser": {
                User picked = data == null ? null : server.usersByToken.get(data.getString("changeToken"));
                if (openid == null || picked == null) {
                    return Server.envelope(1, "账号不存在", null);
                }
                // The picked account takes the name and avatar of the WeChat account it is bound to.
                User was = usersByOpenid.put(openid, picked);
                if (was != null && was != picked) {
                    picked.nickName = was.nickName;
                    picked.avatarUrl = was.avatarUrl;
                }
                return Server.envelope(0, "", null);
            }
            case "my/userInfo":
                if (loggedIn == null) {
                    return Server.envelope(NOT_LOGGED_IN, "请先登录", null);
                }
                return Server.envelope(0, "", Server.map("avatarUrl", loggedIn.avatarUrl, "nickName", loggedIn.nickName,
                        "gender", 0, "wxOpenid", openidOf(loggedIn)));
            case "logOut":
                if (loggedIn == null) {
                    return Server.envelope(NOT_LOGGED_IN, "请先登录", null);
                }
                server.usersByToken.values().removeIf(tokenUser -> tokenUser == loggedIn);
                // The app reads the outcome beside the envelope's code.
                return JSON.toJSONString(Server.map("code", 0, "msg", "", "success", true));
            default:
                return null;
        }
    }

    /** One of the accounts offered to pick from: its token, phone and balances. */
    private Map<String, Object> account(User user) {
        return Server.map("token", token(user), "mobileName", "手机 " + user.userId,
                "remain", Double.parseDouble(user.remain), "coin", user.coin, "couponMoney", 0);
    }

    private String token(User user) {
        for (Map.Entry<String, User> entry : server.usersByToken.entrySet()) {
            if (entry.getValue() == user) {
                return entry.getKey();
            }
        }
        String token = UUID.randomUUID().toString();
        server.usersByToken.put(token, user);
        return token;
    }

    private String openidOf(User user) {
        for (Map.Entry<String, User> entry : usersByOpenid.entrySet()) {
            if (entry.getValue() == user) {
                return entry.getKey();
            }
        }
        return "";
    }
}
