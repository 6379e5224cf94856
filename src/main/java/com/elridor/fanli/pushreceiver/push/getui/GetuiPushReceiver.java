/*
 * Receives push broadcasts and routes them by the integer "action" extra. A message payload is
 * decoded to a string, appended to a log file in debug mode, and passed to PushDispatcher. A
 * client id is also handed to PushDispatcher. Intents that are null or have no extras are ignored.
 */
package com.elridor.fanli.pushreceiver.push.getui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.elridor.fanli.pushreceiver.PushDispatcher;
import com.elridor.fanli.pushreceiver.PushLogger;
import com.quavafen.config.Constants;
import com.quavafen.test.DebugButtonBinder;
import com.quavafen.util.file.FileUtils;

import java.io.File;

public class GetuiPushReceiver extends BroadcastReceiver {
    private static final String TAG = "GetuiPushReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean validIntent = false;
        Bundle bundle = null;

        if (intent != null) {
            bundle = intent.getExtras();
            if (bundle != null) {
                validIntent = true;
            }
        }

        if (validIntent) {
            // Logs every action value, including ones that fall through to default.
            logMessage("onReceive() action=" + bundle.getInt("action"));
            switch (bundle.getInt("action")) {
                case 10001:
                    // 接收到透传消息
                    byte[] payload = bundle.getByteArray("payload");
                    if (payload != null) {
                        // Decoded with the platform default charset.
                        String data = new String(payload);
                        saveToPushLog(data);
                        PushDispatcher.getInstance().onReceiveMessage(context, data);
                        logMessage("GET_MSG_DATA" + data);
                    }
                    break;
                case 10002:
                    // 接收到cid
                    String cid = bundle.getString("clientid");
                    // The client id is forwarded as read from the extras, together with the fixed
                    // value 1.
                    PushDispatcher.getInstance().onReceiveClientId(context, cid, 1);
                    logMessage("GET_CLIENTID" + cid);
                    break;
                default:
                    break;
            }
        }
    }

    private void saveToPushLog(String data) {
        // Only in debug mode, each payload is appended to push.pushlog, followed by a separator
        // line that keeps entries apart.
        if (DebugButtonBinder.isDebug()) {
            FileUtils.appendToFile(Constants.Path.LOG_DIR + File.separator + "push.pushlog", data);
            FileUtils.appendToFile(Constants.Path.LOG_DIR + File.separator + "push.pushlog", "\n=======================\n");
        }
    }

    private void logMessage(String msg) {
        PushLogger.log(TAG, msg);
    }
}
