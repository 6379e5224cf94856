/*
 * Sends game duration reports. reportGameTime sets network, game name, scene, span time, x5 and
 * game version in one chain, then sends.
 */
package com.bytedance.bdtracker;

/**
 * 游戏时长上报
 */
public class GameTimeReport extends BaseReport {
    public GameTimeReport() {
        super("gamemoneysdk_sdk_gametime");
    }


    public GameTimeReport setNetwork(){
        // Reads the network type at call time and narrows it to a byte for the report.
        put("network", (byte)NetworkUtils2.getNetworkType(AppContextHolder.getContext()));
        return this;
    }

    public GameTimeReport setGameName(String gameName){
        put("gamename", gameName);
        return this;
    }

    public GameTimeReport setScene(String scene) {
        put("scene", scene);
        return this;
    }

    public GameTimeReport setSpanTime(int spanTime) {
        put("spantime", spanTime);
        return this;
    }

    public GameTimeReport setX5(short x5) {
        put("x5", x5);
        return this;
    }

    public GameTimeReport setGameVer(String gameVer) {
        put("game_ver", gameVer);
        return this;
    }

    /**
     * Every key is set on each call, so reusing an instance sends no stale values.
     */
    public void reportGameTime(String gamename, String scene, int spanTime, short x5, String gameVer) {
        setNetwork().setGameName(gamename)
                    .setScene(scene)
                    .setSpanTime(spanTime)
                    .setX5(x5).setGameVer(gameVer).report();
    }


}
