// Stand-in for the Tuia ad SDK's ad window (not served): it has no ad to show, so show() reports
// the ad page as closed (no fill) through the app's callback.
package com.pririlor.ad;

import android.app.Activity;
import android.view.KeyEvent;

public class Ad {
    private final String appKey;
    private final String slotId;
    private DefaultAdCallBack callBack;

    public Ad(String appKey, String slotId) {
        this.appKey = appKey;
        this.slotId = slotId;
    }

    public void init(Activity activity, Object adConfig, DefaultAdCallBack callBack) {
        this.callBack = callBack;
    }

    public void show() {
        if (callBack != null) {
            callBack.onActivityClose();
        }
    }

    public boolean onKeyBack(int keyCode, KeyEvent event) {
        return false;
    }

    public void destroy() {
        callBack = null;
    }
}
