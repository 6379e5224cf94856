/*
 * A Handler that passes each message to the wrapped handler's handleMessage and prints any
 * Exception thrown there instead of letting it escape the Looper.
 */
package com.bytedance.bdtracker;

import android.os.Handler;
import android.os.Message;

public class ProxyHandler extends Handler {
    private Handler target;

    public ProxyHandler(Handler target) {
        this.target = target;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            target.handleMessage(msg);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
