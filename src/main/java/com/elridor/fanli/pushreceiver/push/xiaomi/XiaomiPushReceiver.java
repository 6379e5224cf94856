/*
 * Forwards Xiaomi MiPush callbacks to PushDispatcher, passing each MiPushMessage's content string
 * through unchanged. Pass-through and arrived messages go to dispatchMessage. A clicked
 * notification goes to dispatchMessage and then dispatchClick. A successful "register" command
 * result yields a token tagged with the constant 2.
 */
package com.elridor.fanli.pushreceiver.push.xiaomi;

import android.content.Context;

import com.bytedance.bdtracker.Logger;
import com.elridor.fanli.pushreceiver.PushDispatcher;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

public class XiaomiPushReceiver extends PushMessageReceiver {

    private static final String TAG = "XiaomiPushReceiver";


    /**
     * 用来接收服务器向客户端发送的透传消息。
     */
    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        logMessage("onReceivePassThroughMessage");
        // The content is logged as a separate entry right after the callback name.
        logMessage(message.getContent());
        PushDispatcher.getInstance().dispatchMessage(context, message.getContent());
    }

    /**
     * 用来接收服务器向客户端发送的通知消息，这个回调方法会在用户手动点击通知后触发。
     */
    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        logMessage("onNotificationMessageClicked");
        logMessage(message.getContent());
        PushDispatcher.getInstance().dispatchMessage(context, message.getContent());
        // This runs after dispatchMessage with the same content, so each click is preceded by a
        // message dispatch.
        PushDispatcher.getInstance().dispatchClick(context, message.getContent());
    }

    /**
     * 用来接收服务器向客户端发送的通知消息，这个回调方法是在通知消息到达客户端时触发。
     */
    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        logMessage("onNotificationMessageArrived");
        logMessage(message.getContent());
        PushDispatcher.getInstance().dispatchMessage(context, message.getContent());
    }

    /**
     * 用来接收客户端向服务器发送命令后的响应结果。
     */
    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        if (message != null) {
            String command = message.getCommand();
            List<String> arguments = message.getCommandArguments();
            // For example, arguments ["abc"] give cmdArg1 "abc". A null or empty list gives null,
            // and that null is still dispatched as the token if the result code is 0.
            String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
            if ("register".equals(command)) {
                // Only result code 0 dispatches. Any other code, or any command other than
                // "register", is dropped without logging.
                if (message.getResultCode() == 0) {
                    PushDispatcher.getInstance().dispatchToken(context, cmdArg1, 2);
                }
            }
        }
    }

    /**
     * 用来接收客户端向服务器发送注册命令后的响应结果。
     */
    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        logMessage("onReceiveRegisterResult");
        // This callback only logs, and the token is taken from onCommandResult instead.
        logMessage(message.toString());
    }

    private void logMessage(String msg) {
        Logger.logPush(TAG + " " + msg);
    }
}
