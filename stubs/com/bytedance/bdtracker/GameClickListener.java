// Stand-in for the cmgame game SDK's game-click callback (not served).
package com.bytedance.bdtracker;

public interface GameClickListener {
    void onGameClick(String desc, String gameId);
}
