// Stand-in for the cmgame ("豹趣") H5 game SDK (not served; its entry class flattened into this
// package): it has no game catalogue, so hasGame is false and the app opens its game list page.
package com.bytedance.bdtracker;

import android.app.Application;

public final class BqGameSdk {
    private static BqGameConfig config;
    private static GameClickListener clickListener;
    private static GamePlayTimeListener playTimeListener;

    public static void init(Application application, BqGameConfig gameConfig, ImageLoader imageLoader, boolean debug) {
        config = gameConfig;
    }

    public static void setGameClickListener(GameClickListener listener) {
        clickListener = listener;
    }

    public static void setGamePlayTimeListener(GamePlayTimeListener listener) {
        playTimeListener = listener;
    }

    public static void ensureReady() {
        if (config == null) {
            throw new IllegalStateException("game SDK not initialised");
        }
    }

    public static boolean hasGame(String gameId) {
        return false;
    }

    public static void startGame(String gameId) {
    }
}
