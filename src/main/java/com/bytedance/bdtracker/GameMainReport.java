/*
 * Builds and sends main-screen game click and tab click reports under one event name. The
 * constructor fills every key with a default. Each public report method overwrites some keys
 * through chained setters before calling report. The keys live on the instance, so a key a method
 * does not set keeps its default or the value an earlier call on the same instance put there.
 */
package com.bytedance.bdtracker;

import android.util.Log;

import com.cmcm.cmgame.gamedata.bean.CmGameClassifyTabsInfo;

import java.util.List;

/**
 * 游戏点击上报
 */
public class GameMainReport extends BaseReport {
    public GameMainReport() {
        super("gamemoneysdk_sdk_game_main");
        initDefaults();
    }

    /**
     * config_ver comes from the cached classify tabs order version, e.g. 12 becomes "12", or "0"
     * when no tabs are cached. It is read once, at construction.
     */
    private void initDefaults() {
        setGameName("");        // 游戏的名称
        setTab("");             // 所属分类
        setAction(0);           // 动作类型
        setX((short) 0);
        setY((short) 0);
        setGameType("");        // 游戏分类名称
        setSdkVer(BqGameSdk.getSdkVersion());           // 游戏SDK版本号
        setTypeName("");        // 游戏分类归属
        setThemeName("");       // 皮肤名称
        setThemeStyle(0);       // 皮肤类型
        setGameState(0);        // 游戏状态
        setPage(0);
        setMainStyle(0);
        setBanner("");          // Banner区域配置

        CmGameClassifyTabsInfo tabInfo = GameDataCache.getClassifyTabsInfo();
        if (tabInfo != null) {
            setConfigVer(Integer.toString(tabInfo.getOrderVersion()));
        } else {
            setConfigVer("0");
        }
    }

    private GameMainReport setGameState(int gameState) {
        put("game_state", gameState);
        return this;
    }

    private GameMainReport setThemeStyle(int themeStyle) {
        put("theme_style", themeStyle);
        return this;
    }

    private GameMainReport setThemeName(String themeName) {
        put("theme_name", themeName);
        return this;
    }

    private GameMainReport setTypeName(String typeName) {
        put("type_name", typeName);
        return this;
    }

    private GameMainReport setGameName(String gameName) {
        put("gamename", gameName);
        return this;
    }

    private GameMainReport setTab(String tab) {
        put("tab", tab);
        return this;
    }

    private GameMainReport setX(short x) {
        put("x", x);
        return this;
    }

    private GameMainReport setY(short y) {
        put("y", y);
        return this;
    }

    private GameMainReport setAction(int action) {
        put("action", action);
        return this;
    }

    public GameMainReport setGameType(String gameType) {
        put("game_type", gameType);
        return this;
    }

    public GameMainReport setSdkVer(String sdkVer) {
        put("sdk_ver", sdkVer);
        return this;
    }

    public GameMainReport setPage(int page) {
        put("page", page);
        return this;
    }

    public GameMainReport setMainStyle(int mainStyle) {
        put("main_style", mainStyle);
        return this;
    }

    public GameMainReport setBanner(String banner) {
        put("banner", banner);
        return this;
    }

    public GameMainReport setConfigVer(String configVer) {
        put("config_ver", configVer);
        return this;
    }


    /**
     * Sends sdk_ver as an empty string, replacing the version set at construction. Any exception
     * from building or sending is dropped, so a click never fails the caller.
     */
    public void reportGameClick(String gameName, String gameType, int action, short x,
                                short y, int mainStyle) {
        Log.d("gamemoneysdk_game_main", "gameName=" + gameName + ", x=" + x + ", y=" + y);
        try {
            setGameName(gameName)
                    .setAction(action)
                    .setX(x)
                    .setY(y)
                    .setSdkVer("")
                    .setGameType(gameType)
                    .setMainStyle(mainStyle)
                    .report();
        } catch (Exception e) {
        }
    }

    /**
     * Only tab and action are replaced; gamename, x, y and the rest keep their current values.
     */
    public void reportTabClick(String tab, int action){
        Log.d("gamemoneysdk_game_main", "tab=" + tab + ", action=" + action);
        setTab(tab)
        .setAction(action)
        .report();
    }

    /**
     * Marks a start with action 2 and game_state 2. x and y are cut to short, so 40000 is sent as
     * -25536.
     */
    public void reportGameStartFull(int mainStyle, String gameTitle, int x, int y,
                                    String gameType, String themeName, int themeStyle, int page) {
        setAction(2);
        setGameState(2);
        setMainStyle(mainStyle);
        setGameName(gameTitle).setX((short)x).setY((short)y)
                                .setGameType(gameType).setThemeName(themeName)
                                .setThemeStyle(themeStyle).setPage(page).report();
    }

    /**
     * Same start report as reportGameStartFull but with game_state 1, leaving the theme fields and
     * page as they are.
     */
    public void reportGameStart(int mainStyle, String gameTitle, int x, int y, String gameType) {
        setAction(2);
        setGameState(1);
        setMainStyle(mainStyle);
        setGameName(gameTitle).setX((short)x).setY((short)y)
                                .setGameType(gameType).report();
    }
    
    /**
     * Action 6 with the caller's game_state, theme and page; x and y are narrowed to short as in
     * the start reports.
     */
    public void reportGameAction(String gameTitle, int x, int y, String gameType, String themeName,
                                 int themeStyle, int gameState, int mainStyle, int page){
        setAction(6);
        setGameName(gameTitle).setX((short)x).setY((short)y)
                                .setGameType(gameType).setThemeName(themeName)
                                .setThemeStyle(themeStyle).setGameState(gameState)
                                .setMainStyle(mainStyle).setPage(page).report();
    }
    /*
        将字符串列表用逗号拼接
     */
    public static String joinList(List<String> list) {

        // Null or empty gives "". Otherwise commas go only between items, so [a, b, c] gives
        // "a,b,c", and a null item appears as the text null.
        if (list == null || list.size() == 0) return "";

        StringBuilder stringBuilder = new StringBuilder();

        for (CharSequence item : list) {
            if (stringBuilder.length() != 0) {
                stringBuilder.append(",");
            }
            stringBuilder.append(item);
        }
        return stringBuilder.toString();
    }

}
