// Part of the stand-in for the app's backend (see Server): its reward dialogs area (coin config, payout).
package com.elridor.fanli.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The scene-ad SDK's reward dialogs: the "金豆" pendant's config (the coins one reward video pays) and its
 * payout, which adds those coins to the user's and counts down the rewards left today. A payout with none left
 * is an error envelope.
 */
class RewardArea implements Area {
    private static final int PENDANT_COIN = 100;
    private static final int PENDANT_TIMES = 5;
    /** A coin clicked (clickCoin, after its reward video) pays this once to each user; the same coin again is refused. */
    private static final int CLICK_COIN = 50;

    /** Pendant rewards each user has left. */
    private final Map<User, Integer> remains = new HashMap<>();
    /** Coins each user was paid for: "userId:coinId". */
    private final Set<String> clickedCoins = new HashSet<>();

    @Override
    public String answer(String endpoint, User user, User loggedIn, String body) {
        User who = loggedIn != null ? loggedIn : user;
        int remain = remains.getOrDefault(who, PENDANT_TIMES);
        switch (endpoint) {
            case "/scenead_core_service/api/sdkWidgets/config":
                return Server.envelope(0, "", Server.map("coin", PENDANT_COIN, "remain", remain));
            case "/scenead_core_service/api/sdkWidgets/getCoin":
                if (remain == 0) {
                    return Server.envelope(-1, "今日奖励已领完", null);
                }
                who.coin += PENDANT_COIN;
                who.todayCoin += PENDANT_COIN;
                remains.put(who, remain - 1);
                return Server.envelope(0, "", Server.map("coin", PENDANT_COIN, "remain", remain - 1));
            case "clickCoin": {
                JSONObject data = JSON.parseObject(body.startsWith("{") ? body : "{}").getJSONObject("data");
                if (data == null || !clickedCoins.add(who.userId + ":" + data.getIntValue("coinId"))) {
                    return Server.envelope(-1, "这个金币已经领过了", null);
                }
                who.coin += CLICK_COIN;
                who.todayCoin += CLICK_COIN;
                return Server.envelope(0, "", Server.map("coin", CLICK_COIN, "userCoin", who.coin));
            }
            default:
                return null;
        }
    }
}
