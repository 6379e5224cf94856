/*
 * Sends a game name under the game load event, using a new report for each call.
 */
package com.bytedance.bdtracker;

public class GameLoadReport extends BaseReport {
    public GameLoadReport() {
        super("gamemoneysdk_sdk_gameload");
    }

    public static void reportGameLoad(String gamename) {
        new GameLoadReport().reportGameName(gamename);
    }
}
