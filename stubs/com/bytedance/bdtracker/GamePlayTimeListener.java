// Stand-in for the cmgame game SDK's play-time callback (not served).
package com.bytedance.bdtracker;

public interface GamePlayTimeListener {
    void onGamePlayTime(String gameId, int seconds);
}
