/*
 * Exit report under event gamemoneysdk_game_exit. Its fields hold defaults from construction until
 * reportGameExit overwrites them.
 */
package com.bytedance.bdtracker;

public class GameExitReport extends BaseReport {
    public GameExitReport() {
        super("gamemoneysdk_game_exit");
        initDefaults();
    }

    /**
     * Puts every key up front, so each report carries action, type_name and gamename.
     */
    private void initDefaults() {
        setAction((byte)0);     // 动作点类型
        setTypeName((byte)0);
        setGameName("");         // 游戏名称
    }

    private GameExitReport setAction(byte action) {
        put("action", action);
        return this;
    }

    private GameExitReport setTypeName(byte typeName) {
        put("type_name", typeName);
        return this;
    }

    private GameExitReport setGameName(String gameName) {
        put("gamename", gameName);
        return this;
    }

    /**
     * Each call overwrites all three keys before sending.
     */
    public void reportGameExit(byte action, byte typeName, String gameName) {
        setAction(action).setTypeName(typeName).setGameName(gameName).report();
    }
}
