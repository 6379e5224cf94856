// Part of the stand-in for the app's backend (see Server): its news list and game red packets area.
package com.elridor.fanli.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The scene-ad SDK's news list and game red packets. News: a few categories, each with a list of
 * articles (served as pages of this server). Red packets: a user (the logged-in one, else the phone's)
 * collects up to PACKETS_PER_DAY packets while playing; opening one adds PACKET_COIN coins, and doubling
 * the packet just opened adds them again.
 */
class NewsArea implements Area {
    private static final String NEWS = "/scenead_news_service/api/article/";
    private static final String GAME = "/scenead_activity_service/api/ad/baoqu/game/";
    private static final String[][] CATEGORIES = {{"1", "推荐"}, {"2", "科技"}, {"3", "体育"}};
    private static final int ARTICLES_PER_PAGE = 5;
    private static final int PACKETS_PER_DAY = 5;
    private static final int PACKET_COIN = 20;
    private static final int MULTIPLE = 2;
    private static final int ERROR = -1;

    /** Red packets of each user: {collected today, ready to open, coins awarded}, and the packet last opened. */
    private final Map<User, int[]> packets = new HashMap<>();
    private final Map<User, String> lastOpened = new HashMap<>();

    @Override
    public String answer(String endpoint, User user, User loggedIn, String body) {
        if (endpoint.startsWith(NEWS)) {
            return news(endpoint.substring(NEWS.length()), JSON.parseObject(body.startsWith("{") ? body : "{}"));
        }
        if (!endpoint.startsWith(GAME)) {
            return null;
        }
        User owner = loggedIn != null ? loggedIn : user;
        // A new user finds one packet ready.
        int[] state = packets.computeIfAbsent(owner, u -> new int[]{1, 1, 0});
        switch (endpoint.substring(GAME.length())) {
            case "index":
                return Server.envelope(0, "", game(state, 0, null));
            case "redpacket/add":
                if (state[0] >= PACKETS_PER_DAY) {
                    return Server.envelope(ERROR, "今天的红包已领完", null);
                }
                state[0]++;
                state[1]++;
                return Server.envelope(0, "", game(state, 0, null));
            case "redpacket/open": {
                if (state[1] <= 0) {
                    return Server.envelope(ERROR, "没有可以打开的红包", null);
                }
                state[1]--;
                award(owner, state, PACKET_COIN);
                String id = owner.userId + "-" + (state[0] - state[1]);
                lastOpened.put(owner, id);
                return Server.envelope(0, "", game(state, PACKET_COIN, id));
            }
            case "redpacket/double": {
                JSONObject request = JSON.parseObject(body.startsWith("{") ? body : "{}");
                String id = request.getString("redPacketId");
                if (id == null || !id.equals(lastOpened.get(owner))) {
                    return Server.envelope(ERROR, "红包不能翻倍", null);
                }
                lastOpened.remove(owner);
                award(owner, state, PACKET_COIN * (MULTIPLE - 1));
                return Server.envelope(0, "", game(state, PACKET_COIN * MULTIPLE, id));
            }
            default:
                return null;
        }
    }

    private String news(String path, JSONObject request) {
        switch (path) {
            case "index/v2": {
                List<Map<String, Object>> navigations = new ArrayList<>();
                for (String[] category : CATEGORIES) {
                    navigations.add(Server.map("id", category[0], "name", category[1]));
                }
                return Server.envelope(0, "", Server.map("navigations", navigations, "type", "news",
                        "everydayTotalAdCount", 10, "todayTotal", 0, "fakeLoadingRate", 0));
            }
            case "articleList/info":
            case "lockScreen/articleList/info": {
                String category = request.getString("navigationId") == null ? CATEGORIES[0][0] : request.getString("navigationId");
                int page = Math.max(1, request.getIntValue("page"));
                List<Map<String, Object>> articles = new ArrayList<>();
                for (int i = 1; i <= ARTICLES_PER_PAGE; i++) {
                    String id = category + "-" + page + "-" + i;
                    articles.add(Server.map("title", "资讯 " + id, "url", "{base}web/news-" + id + ".html", "type", 0,
                            "coverType", "", "coverUrls", new ArrayList<>()));
                }
                return Server.envelope(0, "", Server.map("newsList", articles));
            }
            case "awardCoinCallBack":
                return Server.envelope(0, "", Server.map());
            default:
                return null;
        }
    }

    private static void award(User owner, int[] state, int coin) {
        owner.coin += coin;
        owner.todayCoin += coin;
        state[2] += coin;
    }

    private static Map<String, Object> game(int[] state, int coin, String redPacketId) {
        return Server.map("redPacketSwitch", true, "exitPopupSwitch", false, "enableRedPacketCount", state[1],
                "obtainableRedPacketCount", PACKETS_PER_DAY - state[0], "awardedRedPacketCoin", state[2],
                "redPacketCoin", coin, "redPacketMultiple", MULTIPLE, "redPacketBusinessId", "baoqu", "redPacketId", redPacketId);
    }
}
