// Part of the stand-in for the app's backend (see Server): its ad area (ad position configs, the app's
// own direct ads).
package com.elridor.fanli.server;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The ad position configs and the app's own direct ads ("commonad": plans with their material). A
 * position serves the sources set for it (none by default, so it ends in "no fill"); a plan code
 * starting with "app" is an app to download, any other a web page, and "none..." has no plan.
 */
class AdArea implements Area {
    private static final String POSITION = "/scenead_config_service/api/ad/position/";
    private static final String PLAN = "/scenead_config_service/api/common-ad/plan/";

    /** Ad sources of each ad position. */
    private final Map<String, List<Object>> adPositions = new HashMap<>();

    /** Each source is "platform:adType:adId". */
    void setSources(String position, String... sources) {
        List<Object> config = new ArrayList<>();
        for (String source : sources) {
            String[] parts = source.split(":");
            config.add(Server.map("id", config.size() + 1, "adPlatform", parts[0], "adType", Integer.parseInt(parts[1]),
                    "adId", parts[2], "adStyle", 2, "isShow", true));
        }
        adPositions.put(position, config);
    }

    @Override
    public String answer(String endpoint, User user, User loggedIn, String body) {
        if (endpoint.startsWith(POSITION)) {
            String position = endpoint.substring(POSITION.length());
            return Server.envelope(0, "", Server.map("adConfig", adPositions.getOrDefault(position, new ArrayList<>())));
        }
        if (endpoint.startsWith(PLAN)) {
            String code = endpoint.substring(PLAN.length());
            return code.startsWith("none") ? Server.envelope(-1, "no plan: " + code, null)
                    : Server.envelope(0, "", Server.map("adPlanDto", plan(code)));
        }
        return null;
    }

    private static Map<String, Object> plan(String code) {
        boolean app = code.startsWith("app");
        String page = "{base}web/ad_" + code + ".html";
        String launch = app
                ? JSON.toJSONString(Server.map("type", "commonad_download", "param", Server.map("packageName", "com.example." + code,
                        "appName", "App " + code, "downloadUrl", "{base}apk/" + code + ".apk", "needNotify", true)))
                : JSON.toJSONString(Server.map("type", "webview", "param", Server.map("title", "Ad " + code, "htmlUrl", page)));
        return Server.map("id", "plan_" + code, "resourceId", "res_" + code, "libraryId", "lib_" + code, "awardTime", 3,
                "download", app, "resourceDto", Server.map("launch", launch, "packageName", app ? "com.example." + code : null),
                "materialDto", Server.map("id", "mat_" + code, "label", "Ad " + code, "detail", "Direct ad " + code,
                        "button", app ? "下载" : "查看", "image", "{base}icon/ad_" + code + "_1.png", "icons", "{base}icon/ad_" + code + "_0.png"));
    }
}
