/*
 * Sends the doubling request for one opened packet. On success the callback gets the coin amount
 * fixed at construction, not a value from the reply; on failure it gets the error message. A null
 * callback still sends the request.
 */
package com.bytedance.bdtracker;

import com.obraren.sceneadsdk.ad.loader.bqgame.data.BaoQuGameResponse;

public class RedPacketTask implements RedPacketTaskBase {

    private String businessId;
    private String redPacketId;
    private int coin;

    public RedPacketTask(String businessId, String redPacketId, int coin) {
        this.businessId = businessId;
        this.redPacketId = redPacketId;
        this.coin = coin;
    }

    @Override
    public void execute(final TaskCallback callback) {
        RedPacketManager.getInstance()
                .doubleRedPacket(businessId, redPacketId, new ResultCallback2<BaoQuGameResponse>() {
                    @Override
                    public void onSuccess(BaoQuGameResponse response) {
                        if (callback != null) {
                            callback.onSuccess(coin);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        if (callback != null) {
                            callback.onFail(msg);
                        }
                    }
                });
    }


}
