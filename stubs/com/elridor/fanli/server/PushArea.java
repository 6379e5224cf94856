// Part of the stand-in for the app's backend (see Server): its push area (client id report, message
// center list).
package com.elridor.fanli.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Push: the client id report and the message center's list. */
public class PushArea implements Area {
    /** The message center's filters (1 order .. 5 association; 0 is all) and their messages' routes. */
    private static final String[] KINDS = {"", "订单", "购物", "团队", "邀请", "社群"};

    /** The push id each user's phone reported, and its push service (1 Getui, 2 Huawei, 3 Xiaomi, 4 Oppo). */
    public final Map<Integer, String> pushIds = new HashMap<>();
    public final Map<Integer, Integer> pushTypes = new HashMap<>();
    /** The messages sent, newest last; each with its filter type, route and income amount. */
    public final List<Map<String, Object>> messages = new ArrayList<>();

    PushArea() {
        for (int i = 1; i <= 40; i++) {
            int type = i % 5 + 1;
            messages.add(Server.map("serverId", "m" + i, "pushType", type, "title", KINDS[type] + "消息" + i,
                    "content", "第" + i + "条", "time", 1600000000000L + i * 60000L, "iconUrl", "",
                    "routeUrl", "/withdraw/detail", "extraInfo", Server.map("type", type == 1 ? 2 : 1,
                            "moneyValue", String.valueOf(i / 10.0), "moneyUnit", "元")));
        }
    }

    @Override
    public String answer(String endpoint, User user, User loggedIn, String body) {
        switch (endpoint) {
            case "pushId/post": {
                JSONObject data = JSON.parseObject(body).getJSONObject("data");
                if (data == null || data.getString("pushId") == null) {
                    return Server.envelope(1, "参数错误", null);
                }
                pushIds.put(user.userId, data.getString("pushId"));
                pushTypes.put(user.userId, data.getIntValue("type"));
                return Server.envelope(0, "", null);
            }
            case "push/list": {
                // Newest first, of the asked type (0 all), one page of the asked size (pages from 1).
                JSONObject request = JSON.parseObject(body);
                int type = request.getIntValue("pushType");
                int page = Math.max(1, request.getIntValue("page"));
                int size = Math.max(1, request.getIntValue("size"));
                List<Map<String, Object>> found = new ArrayList<>();
                for (int i = messages.size() - 1; i >= 0; i--) {
                    if (type == 0 || messages.get(i).get("pushType").equals(type)) {
                        found.add(messages.get(i));
                    }
                }
                int from = Math.min(found.size(), (page - 1) * size);
                return Server.envelope(0, "", Server.map("list", found.subList(from, Math.min(found.size(), from + size))));
            }
            default:
                return null;
        }
    }
}
