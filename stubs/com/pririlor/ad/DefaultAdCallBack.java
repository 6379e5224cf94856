// Stand-in for the Tuia ad SDK's ad-window callback (not served): every event is a no-op by default.
package com.pririlor.ad;

public class DefaultAdCallBack {
    public void onActivityClose() {
    }

    public void onActivityShow() {
    }

    public void onRewardShow() {
    }
}
