/*
 * Actions a red packet presenter offers: animation, opening, collecting, loading, detaching.
 */
package com.bytedance.bdtracker;

public interface RedPacketPresenter {
    void startAnimation();

    void openRedPacket();

    void detach();

    void loadData();

    void collectRedPacket();
}
