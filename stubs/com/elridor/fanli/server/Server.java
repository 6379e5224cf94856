// Stand-in for the app's backend (not available): a small HTTP server (JDK com.sun.net.httpserver) that
// answers the endpoints of the app's start path with the {code, msg, data} envelope, computed from the
// request (its "phead" header and body) and the server's in-memory state. It also serves the web pages
// and tab icons the tab list names. Run: java com.elridor.fanli.server.Server [port]; tests: new Server(0).start().
package com.elridor.fanli.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class Server {
    private static final String API = "/tool-fanli-service/api/";
    private static final String[] TAB_NAMES = {"福利", "资讯", "游戏", "我的", "赚钱", "成语", "记账", "发现", "图表", "皮皮", "转盘"};
    private static final int[] WITHDRAW_AMOUNTS = {1, 5, 10, 30};
    private static final long DAY_MS = 24 * 3600 * 1000L;

    private final HttpServer http;
    /** Tab list it serves; "{base}" in a value is replaced by this server's address. */
    private final List<Map<String, Object>> tabs = new ArrayList<>();
    private int tabErrorCode;
    private String tabErrorMsg = "";
    private int pageStartUpSeconds = 30;
    private boolean newVersion = true;
    private final Map<String, User> usersByDevice = new HashMap<>();
    final Map<String, User> usersByToken = new HashMap<>();
    /** Ad position configs and direct-ad plans. */
    private final AdArea ads = new AdArea();

    /** The areas of the API beside the start path, each answering its own endpoints. */
    private final List<Area> areas = new ArrayList<>();

    public Server(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        for (int id = 0; id < TAB_NAMES.length; id++) {
            // 福利 (0) and 赚钱 (4) show the web page of their url.
            tabs.add(tab(id, 1, TAB_NAMES[id], id == 0 || id == 4 ? "{base}web/tab" + id + ".html" : ""));
        }
        tabs.add(tab(20, 2, "活动", "{base}web/activity.html"));
        Map<String, Object> styleTab = tab(21, 4, "惊喜", "");
        styleTab.put("style", "{\"type\":\"webview\",\"param\":{\"title\":\"惊喜\",\"htmlUrl\":\"{base}web/surprise.html\"}}");
        tabs.add(styleTab);
        // A type 3 tab has no page; last, so the tab bar and the pages stay aligned.
        tabs.add(tab(22, 3, "更多", ""));
        areas.add(new AccountArea(this));
        areas.add(new WalletArea());
        areas.add(new SignArea());
        areas.add(new IdiomArea());
        areas.add(new RewardArea());
        areas.add(new WheelArea());
        areas.add(new NewsArea());
        areas.add(ads);
        areas.add(new PushArea());
    }

    private static Map<String, Object> tab(int id, int type, String title, String url) {
        Map<String, Object> tab = new LinkedHashMap<>();
        tab.put("id", id);
        tab.put("type", type);
        tab.put("title", title);
        tab.put("index", id);
        tab.put("url", url);
        tab.put("iconUnSelect", "{base}icon/" + id + "_0.png");
        tab.put("iconSelected", "{base}icon/" + id + "_1.png");
        tab.put("isShowRedPoint", 0);
        tab.put("jump", false);
        return tab;
    }

    public Server start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Address to store as api_server/web_server, ending with "/". */
    public String baseUrl() {
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + port() + "/";
    }

    /** Replaces the tab list the server serves (an empty list makes the app show its no-network page). */
    public synchronized void setTabs(List<Map<String, Object>> newTabs) {
        tabs.clear();
        tabs.addAll(newTabs);
    }

    /** Makes the tab endpoint answer an error envelope with this code; 0 serves the list again. */
    public synchronized void failTabs(int code, String msg) {
        tabErrorCode = code;
        tabErrorMsg = msg;
    }

    /** Makes an ad position serve these sources, each "platform:adType:adId" (see AdArea). */
    public synchronized void setAdSources(String position, String... sources) {
        ads.setSources(position, sources);
    }

    public synchronized List<Map<String, Object>> getTabs() {
        return new ArrayList<>(tabs);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            if (body.isEmpty() && exchange.getRequestURI().getQuery() != null) {
                body = exchange.getRequestURI().getQuery(); // a GET's parameters stand as its body
            }
            String host = exchange.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : InetAddress.getLoopbackAddress().getHostAddress() + ":" + port()) + "/";
            if (path.startsWith("/icon/")) {
                reply(exchange, 200, "image/png", icon(path.endsWith("_1.png")));
            } else if (path.startsWith("/apk/")) {
                // An APK download (a web page's link, an app ad's): 3000 generated bytes; a Range request ("bytes=<from>-...") gets 206 and the bytes from <from>.
                byte[] apk = new byte[3000];
                for (int i = 0; i < apk.length; i++) {
                    apk[i] = (byte) i;
                }
                String range = exchange.getRequestHeaders().getFirst("Range");
                int from = range == null ? 0 : Integer.parseInt(range.replaceAll("bytes=(\\d+)-.*", "$1"));
                reply(exchange, range == null ? 200 : 206, "application/vnd.android.package-archive", Arrays.copyOfRange(apk, from, apk.length));
            } else if (path.startsWith("/web/") || path.startsWith("/wap/") || path.startsWith("/scenead_frontend_service/")) {
                String name = path.substring(path.lastIndexOf('/') + 1);
                // The app's service pages (feedback, FAQ, wallet detail) use its JS bridge (window.Platform): they
                // show the request header, ask for pull-to-refresh, a reload after login and an action-bar button;
                // the app calls refresh() on a pull.
                String script = !path.startsWith("/scenead_frontend_service/") ? "" : "<script>function refresh(){Platform.reload();}"
                        + "if(window.Platform){document.getElementById('phead').textContent=Platform.getPhead();"
                        + "Platform.enablePullToRefresh(true);Platform.enableReloadWhenLogin(true);"
                        + "Platform.setActionButtons('{\"type\":0,\"buttons\":[{\"title\":\"刷新\",\"action\":\"javascript:refresh()\"}]}');}</script>";
                String html = "<html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body><h3>" + name
                        + "</h3><p>" + exchange.getRequestURI() + "</p><pre id=\"phead\"></pre>"
                        + script + "</body></html>";
                reply(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            } else {
                String json = api(path.startsWith(API) ? path.substring(API.length()) : path, phead(exchange), body);
                int status = json == null ? 404 : 200;
                if (json == null) {
                    json = envelope(404, "no such endpoint: " + path, null);
                }
                reply(exchange, status, "application/json; charset=utf-8", json.replace("{base}", base).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            reply(exchange, 500, "application/json; charset=utf-8",
                    envelope(500, String.valueOf(e), null).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Answers an API call, or null for an unknown path. */
    private synchronized String api(String endpoint, JSONObject phead, String body) {
        User user = user(phead);
        switch (endpoint) {
            case "tab":
                return tabErrorCode != 0 ? envelope(tabErrorCode, tabErrorMsg, null) : envelope(0, "", tabs);
            case "startUp": {
                // The app posts the activity channel it found on the clipboard (or nothing) as the body.
                if (!body.isEmpty() && !body.startsWith("{") && user.activityChannel.isEmpty()) {
                    user.activityChannel = body;
                }
                return envelope(0, "", map("distinctId", "fanli_" + user.userId));
            }
            case "activityChannel/getActivityChannel":
                return envelope(0, "", map("activityChannel", user.activityChannel, "isNewVer", newVersion));
            case "pageStartUpTime":
                return envelope(0, "", pageStartUpSeconds);
            case "common/shenceAttribute":
                // data is a JSON text of the analytics super properties.
                return envelope(0, "", JSON.toJSONString(map("user_id", user.userId,
                        "register_days", (System.currentTimeMillis() - user.registerTime) / DAY_MS)));
            case "my/info":
            case "myNew/info":
                // A token answers for its own user, who may be another phone's (a picked account).
                return envelope(0, "", myInfo(loggedIn(phead) != null ? loggedIn(phead) : user, loggedIn(phead) != null));
            case "/scenead_core_service/api/integralWall/installedApps":
                return envelope(0, "", null);
            case "/scenead_core_service/api/lockScreenAd/priority":
                return envelope(0, "", map("prioritys", new ArrayList<>()));
            default:
                for (Area area : areas) {
                    String json = area.answer(endpoint, user, loggedIn(phead), body);
                    if (json != null) {
                        return json;
                    }
                }
                return null;
        }
    }

    private Map<String, Object> myInfo(User user, boolean login) {
        List<Map<String, Object>> amounts = new ArrayList<>();
        for (int money : WITHDRAW_AMOUNTS) {
            amounts.add(map("money", money));
        }
        boolean newUser = System.currentTimeMillis() - user.registerTime < DAY_MS;
        int signCount = SignArea.daysInARow(user);
        return map("cash", user.remain, "userId", user.userId, "registerDay", user.registerTime,
                "myInfo", map("remian", user.remain, "coin", user.coin, "todayCoin", user.todayCoin,
                        "nickName", login ? user.nickName : "", "avatarUrl", login ? user.avatarUrl : "",
                        "signCount", signCount, "login", login, "receiveCoupon", false),
                "withdrawInfo", map("withdrawList", amounts, "isNewUser", newUser ? 1 : 0, "signCount", signCount));
    }

    /** The user of the phone named by phead.deviceid, registered on first contact. */
    User user(JSONObject phead) {
        String device = phead.getString("deviceid") == null ? "" : phead.getString("deviceid");
        User user = usersByDevice.get(device);
        if (user == null) {
            user = new User();
            user.userId = 1000 + usersByDevice.size();
            usersByDevice.put(device, user);
        }
        return user;
    }

    User loggedIn(JSONObject phead) {
        String token = phead.getString("token");
        return token == null ? null : usersByToken.get(token);
    }

    private static JSONObject phead(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("phead");
        try {
            return header == null ? new JSONObject() : JSON.parseObject(header);
        } catch (RuntimeException e) {
            return new JSONObject();
        }
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    static String envelope(int code, String msg, Object data) {
        Map<String, Object> envelope = map("code", code, "msg", msg);
        envelope.put("data", data);
        return JSON.toJSONString(envelope, com.alibaba.fastjson.serializer.SerializerFeature.WriteMapNullValue);
    }

    /** A 48x48 square: red when selected, grey otherwise. */
    private static byte[] icon(boolean selected) throws IOException {
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[48 * 48];
        Arrays.fill(pixels, selected ? 0xF25B4B : 0x9E9E9E);
        image.setRGB(0, 0, 48, 48, pixels, 0, 48);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    public static void main(String[] args) throws IOException {
        Server server = new Server(args.length > 0 ? Integer.parseInt(args[0]) : 8080).start();
        System.out.println("Stand-in server at " + server.baseUrl());
    }
}
