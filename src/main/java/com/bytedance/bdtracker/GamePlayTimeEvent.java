/*
 * Builds the gameplay-time event. Each setter stores one field as a string under its own key and
 * returns this for chaining. The inherited flush then sends the event.
 */
package com.bytedance.bdtracker;

public class GamePlayTimeEvent extends TrackEvent {
    public GamePlayTimeEvent() {
        super("gamemoneysdk_gameplaytime");
    }

    public GamePlayTimeEvent setSdkVersion(String sdkVersion) {
        putString("sdk_ver", sdkVersion);
        return this;
    }

    public GamePlayTimeEvent setGameVersion(String gameVersion) {
        putString("game_ver", gameVersion);
        return this;
    }

    public GamePlayTimeEvent setGameName(String gameName) {
        putString("game_name", gameName);
        return this;
    }

    public GamePlayTimeEvent setGameTime(int gameTime) {
        putInt("game_time", gameTime);
        return this;
    }
}
