/*
 * Forwards Meizu push SDK callbacks to PushDispatcher. Registration push IDs can come from the
 * deprecated onRegister or from onRegisterStatus, and either way a non-empty ID reaches
 * dispatchToken tagged with the constant 4. Pass-through messages and arrived notifications go to
 * dispatchMessage. A clicked notification is dispatched first as a message and then as a click,
 * both carrying its self-defined content string. The remaining status callbacks (push switch,
 * unregister, tag and alias subscription, deleted notification) only log through logMessage.
 */
package com.elridor.fanli.pushreceiver.push.meizu;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;
import com.bytedance.bdtracker.DebugFlags;
import com.bytedance.bdtracker.Logger;
import com.elridor.fanli.pushreceiver.PushDispatcher;

/**
 * {@link BroadcastReceiver} for MEIZU Push Service Push Service SDK
 */
public class MeizuPushReceiver extends MzPushMessageReceiver {

    private static final String TAG = MeizuPushReceiver.class.getSimpleName();

    /**
     * @param context application的context。
     * @param pushId  注册成功后的push ID。
     */
    @Override
    @Deprecated
    public void onRegister(Context context, String pushId) {
        logMessage("onRegister  " + pushId);
        // TextUtils.isEmpty treats both null and "" as empty, so a registration that yields no ID
        // dispatches nothing.
        if (!TextUtils.isEmpty(pushId)) {
            PushDispatcher.getInstance().dispatchToken(context, pushId, 4);
        }
    }

    /**
     * PushSDK接收消息透传后会回调此消息
     *
     * @param context    application的context。
     * @param messageStr 消息内容。
     */
    @Override
    public void onMessage(Context context, String messageStr) {
        logMessage("onMessage " + messageStr);
        // A null message is logged as "onMessage null" but is not dispatched. The extra Log.e copy
        // appears only while DebugFlags reports debugging enabled.
        if (null != messageStr) {
            PushDispatcher.getInstance().dispatchMessage(context, messageStr);
            if (DebugFlags.isEnabled()) {
                Log.e(TAG, messageStr);
            }
        }
    }

    /**
     * Unregistration is not forwarded anywhere; onUnRegisterStatus below only logs it.
     */
    @Override
    @Deprecated
    public void onUnRegister(Context context, boolean pushId) {

    }

    /**
     * The builder is passed straight to the superclass, and no customisation is applied here.
     */
    @Override
    public void onUpdateNotificationBuilder(PushNotificationBuilder pushNotificationBuilder) {
        super.onUpdateNotificationBuilder(pushNotificationBuilder);
    }

    @Override
    public void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus) {
        logMessage("onpushStatu " + pushSwitchStatus.toString());
    }

    @Override
    public void onRegisterStatus(Context context, RegisterStatus registerStatus) {
        logMessage("onRegisterStatus " + registerStatus.getPushId());
        // This follows the same rule as onRegister: only a non-empty push ID reaches
        // dispatchToken, with the same constant 4, so both registration paths feed the dispatcher
        // identically.
        if (!TextUtils.isEmpty(registerStatus.getPushId())) {
            PushDispatcher.getInstance().dispatchToken(context, registerStatus.getPushId(), 4);
        }
    }

    @Override
    public void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus) {
        logMessage("onUnRegisterStatus " + unRegisterStatus);
    }

    @Override
    public void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus) {
        logMessage("onSubTagsStatus " + subTagsStatus);
    }

    @Override
    public void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus) {
        logMessage("onSubAliasStatus " + subAliasStatus);
    }

    @Override
    public void onNotificationArrived(Context context, String title, String content,
                                      String selfDefineContentString) {
        logMessage("onNotificationArrived title " + title + "content " + content + " selfDefineContentString " +
                selfDefineContentString);
        // Whatever self-defined content string arrives, null included, is dispatched as a message.
        PushDispatcher.getInstance().dispatchMessage(context, selfDefineContentString);
    }

    @Override
    public void onNotificationClicked(Context context, String title, String content,
                                      String selfDefineContentString) {
        logMessage("onNotificationClicked title " + title + "content " + content + " selfDefineContentString " +
                selfDefineContentString);

        // The message dispatch comes before the click dispatch, so the dispatcher sees the payload
        // as a message before it is told the notification was clicked.
        PushDispatcher.getInstance().dispatchMessage(context, selfDefineContentString);
        PushDispatcher.getInstance().dispatchClick(context, selfDefineContentString);
    }

    @Override
    public void onNotificationDeleted(Context context, String title, String content,
                                      String selfDefineContentString) {
        // Deleted notifications are only logged, and nothing reaches the dispatcher.
        logMessage("onNotificationDeleted title " + title + "content " + content + " selfDefineContentString " +
                selfDefineContentString);
    }

    private void logMessage(String msg) {
        Logger.logPush(TAG + " " + msg);
    }
}
