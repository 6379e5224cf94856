// Part of the stand-in for the app's backend (see Server): its wallet area (coins, withdraws, the coin
// exchange).
package com.elridor.fanli.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Coins, withdraws and the coin exchange. A user's coins, balance (User.remain, yuan) and withdraw
 * orders follow the requests: coins are earned, exchanged into balance at COINS_PER_YUAN, and a
 * withdraw takes its amount off the balance. Every endpoint needs a logged-in user; without one
 * the answer is an error envelope whose msg the app shows (the app checks no special code).
 */
class WalletArea implements Area {
    /** The app's exchange rate (MineExchangeCoinActivity: 10000 coins = 1 yuan). */
    private static final int COINS_PER_YUAN = 10000;
    private static final int ERROR = -1;
    /** Business of 记点点's first sign-in: it sends no count, the server awards the user's first one FIRST_SIGN_COIN, later ones 0. */
    private static final int FIRST_SIGN_BUSINESS = 10036;
    private static final int FIRST_SIGN_COIN = 100;
    private static final List<String> ENDPOINTS = Arrays.asList("userCreateWithdraw/CreateWithdraw",
            "userBalance/getUserWithdrawPage", "/scenead_core_service/api/userCoin",
            "/scenead_core_service/api/userCoin/add", "/scenead_core_service/api/withDrawal", "/scenead_core_service/api/coin/double");

    /** Withdraw orders of each user, newest first. */
    private final Map<User, List<Map<String, Object>>> withdraws = new HashMap<>();
    /** Each coin credit (its id is its index + 1): its user and coins; a reward video doubles it once. */
    private final List<User> creditUsers = new ArrayList<>();
    private final List<Integer> creditCoins = new ArrayList<>();
    private final Set<Integer> doubledCredits = new HashSet<>();
    private final Set<User> firstSigned = new HashSet<>();

    @Override
    public String answer(String endpoint, User user, User loggedIn, String body) {
        if (!ENDPOINTS.contains(endpoint)) {
            return null;
        }
        if (loggedIn == null) {
            return Server.envelope(ERROR, "用户未登录", null);
        }
        JSONObject request = JSON.parseObject(body.startsWith("{") ? body : "{}");
        List<Map<String, Object>> orders = withdraws.computeIfAbsent(loggedIn, u -> new ArrayList<>());
        switch (endpoint) {
            case "userCreateWithdraw/CreateWithdraw": {
                JSONObject data = request.getJSONObject("data");
                int amount = data == null ? 0 : data.getIntValue("amount");
                if (amount <= 0) {
                    return Server.envelope(ERROR, "提现金额不对", null);
                }
                BigDecimal balance = new BigDecimal(loggedIn.remain);
                if (balance.compareTo(BigDecimal.valueOf(amount)) < 0) {
                    return Server.envelope(ERROR, "余额不足", null);
                }
                loggedIn.remain = balance.subtract(BigDecimal.valueOf(amount)).setScale(2).toPlainString();
                long time = System.currentTimeMillis();
                Map<String, Object> order = Server.map("amount", amount, "orderNo", "W" + loggedIn.userId + "-" + (orders.size() + 1), "time", time);
                orders.add(0, order);
                return Server.envelope(0, "", order);
            }
            case "userBalance/getUserWithdrawPage":
                return Server.envelope(0, "", Server.map("remain", loggedIn.remain, "withdrawList", orders));
            case "/scenead_core_service/api/userCoin/add": {
                boolean firstSign = request.getIntValue("businessType") == FIRST_SIGN_BUSINESS && !request.containsKey("coinCount");
                int award = firstSign && firstSigned.add(loggedIn) ? FIRST_SIGN_COIN : 0;
                int count = Math.max(0, request.getIntValue("coinCount")) + award;
                loggedIn.coin += count;
                loggedIn.todayCoin += count;
                creditUsers.add(loggedIn);
                creditCoins.add(count);
                Map<String, Object> answer = userCoin(loggedIn);
                answer.put("userCoinDetail", Server.map("id", creditUsers.size(), "actualCoin", count, "operateCoin", count));
                if (firstSign) {
                    answer.put("awardCoin", award);
                    answer.put("awarDtime", System.currentTimeMillis());
                }
                return Server.envelope(0, "", answer);
            }
            case "/scenead_core_service/api/coin/double": {
                int id = request.getIntValue("coinDetailId");
                if (id < 1 || id > creditUsers.size() || creditUsers.get(id - 1) != loggedIn || !doubledCredits.add(id)) {
                    return Server.envelope(ERROR, "没有可翻倍的奖励", null);
                }
                loggedIn.coin += creditCoins.get(id - 1);
                loggedIn.todayCoin += creditCoins.get(id - 1);
                return Server.envelope(0, "", userCoin(loggedIn));
            }
            case "/scenead_core_service/api/withDrawal": {
                int yuan = loggedIn.coin / COINS_PER_YUAN;
                if (yuan == 0) {
                    return Server.envelope(ERROR, "满" + COINS_PER_YUAN + "才能兑换", null);
                }
                loggedIn.coin -= yuan * COINS_PER_YUAN;
                loggedIn.remain = new BigDecimal(loggedIn.remain).add(BigDecimal.valueOf(yuan)).setScale(2).toPlainString();
                return Server.envelope(0, "", Server.map("msg", "成功兑换" + yuan + "元", "remainderCoin", loggedIn.coin,
                        "extractableMoney", new BigDecimal(loggedIn.remain)));
            }
            default:
                return Server.envelope(0, "", userCoin(loggedIn));
        }
    }

    /** The scene-ad SDK's user coin info. */
    private static Map<String, Object> userCoin(User user) {
        return Server.map("userCoin", Server.map("coin", user.coin, "todayCoin", user.todayCoin),
                "balance", new BigDecimal(user.remain));
    }
}
