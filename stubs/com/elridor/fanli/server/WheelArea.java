// Part of the stand-in for the app's backend (see Server): its lucky wheel, SDK config and lock-screen area.
package com.elridor.fanli.server;

import com.alibaba.fastjson.JSON;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The scene-ad SDK's lucky wheel, its config and lock-screen setting (the SDK's cash-out is
 * WalletArea's "withDrawal"). The wheel stops at a random slot and adds its coins to the user (the
 * logged-in one, else the phone's), who has DRAWS draws.
 */
class WheelArea implements Area {
    private static final List<Integer> SLOTS = Arrays.asList(10, 20, 50, 100, 5, 200, 30, 1);
    private static final int DRAWS = 10;
    private static final int ERROR = -1;

    private final Random random = new Random();
    private final Map<User, Integer> draws = new HashMap<>();
    private final Map<User, Boolean> lockScreen = new HashMap<>();

    @Override
    public String answer(String endpoint, User user, User loggedIn, String body) {
        User owner = loggedIn != null ? loggedIn : user;
        int remain = DRAWS - draws.getOrDefault(owner, 0);
        switch (endpoint) {
            case "/scenead_core_service/api/turntable/index":
                return Server.envelope(0, "", Server.map("coins", SLOTS, "remainCount", remain));
            case "/scenead_core_service/api/turntable": {
                if (remain <= 0) {
                    return Server.envelope(ERROR, "抽奖次数已用完", null);
                }
                draws.put(owner, DRAWS - remain + 1);
                int index = random.nextInt(SLOTS.size());
                owner.coin += SLOTS.get(index);
                owner.todayCoin += SLOTS.get(index);
                return Server.envelope(0, "", Server.map("index", index, "coin", SLOTS.get(index), "remainCount", remain - 1));
            }
            case "/scenead_config_service/api/sdkConfig/":
                // The wheel pops its dialog every 3 draws; the lock screen shows style 2 with news.
                return Server.envelope(0, "", Server.map("showButton", true, "turnTablePopInterval", 3,
                        "idiomPopInterval", 3, "lockScreenStyle", 2, "lockScreenArticle", 1));
            case "/scenead_core_service/api/lockScreenAd/status": {
                lockScreen.put(owner, JSON.parseObject(body.isEmpty() ? "{}" : body).getBooleanValue("status"));
                return Server.envelope(0, "", Server.map("status", lockScreen.get(owner)));
            }
            default:
                return null;
        }
    }
}
