// Stand-in for the scene-ad SDK's "金豆" pendant config (SDK part not in the tree): the fields its callers read from
// "scenead_core_service/api/sdkWidgets/config" and ".../getCoin".
package com.obraren.sceneadsdk.jindou_pendant.data;

public class JindouFloatConfig {
    private int coin;
    private int remain;

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public int getRemain() {
        return remain;
    }

    public void setRemain(int remain) {
        this.remain = remain;
    }
}
