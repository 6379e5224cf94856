/*
 * Registered with ARouter at the path below, this provider starts the vendor push SDKs and sends
 * stored client ids to the server again. init must be called first, because initPushServices and
 * restoreRegistrations use the application context it stores. The HuaweiPushManager and Xiaomi
 * set-ups return early unless ChannelUtils.getPushChannel() reports 2 or 3; the Oppo and Meizu
 * set-ups have no such check. New registration ids reach PushManager2.updateClientId, which stores
 * them and uploads them through PushApiService.
 */
package com.bytedance.bdtracker;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.igexin.sdk.PushManager;
import com.obraren.stepaward.push.service.GTPushReceiverIntentService;
import com.obraren.stepaward.push.service.PushSupportService;

/**
 * Other modules look this service up through ARouter by this path.
 */
@Route(path = "/push/provider/PushProviderService")
public class PushProviderService2 implements PushProviderService {

    private Context context;

    @Override
    public void init(Context context) {
        // The application context is kept so this long-lived provider does not retain an Activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public void initPushServices() {
        // Starts the com.igexin PushManager SDK, then registers the intent service that receives
        // its messages.
        PushManager.getInstance().initialize(context, PushSupportService.class);
        // 注册个推消息接收服务
        PushManager.getInstance().registerPushIntentService(context, GTPushReceiverIntentService.class);
    }

    @Override
    public void initHuaweiPush(Context context) {
        // Channel 2 is the only one that starts HuaweiPushManager.
        if (ChannelUtils.getPushChannel() != 2) {
            return;
        }
        HuaweiPushManager.init(context);
    }

    @Override
    public void initXiaomiPush(Context context) {
        // Channel 3 is the only one that registers XiaomiPushClient and installs the logger below.
        if (ChannelUtils.getPushChannel() != 3) {
            return;
        }
        // 注册push服务
        XiaomiPushClient.registerPush(context, ProductConfig.XIAOMI_APP_ID, ProductConfig.XIAOMI_APP_KEY);
        // 打开Log
        XiaomiLoggerInterface newLogger = new XiaomiLoggerInterface() {
            @Override
            public void log(String content, Throwable t) {
                Log.d("小米推送", content, t);
            }

            @Override
            public void log(String content) {
                Log.d("小米推送", content);
            }

            @Override
            public void setTag(String tag) {

            }
        };
        XiaomiPushLogger.setLogger(context, newLogger);
    }

    @Override
    public void initOppoPush(Context context) {
        try{

            // Any exception during channel creation or registration is caught by the surrounding
            // try, so a failure here does not reach the caller.
            Log.e("pushLog","initOppoPush");
        /*推送通知渠道只适用8.0以上系统*/
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel notificationChannel = new NotificationChannel
                    (context.getPackageName(),context.getPackageName(), NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(notificationChannel);
        }
        OppoPushClient.getInstance().register(context, ProductConfig.OPPO_APP_KEY,
                ProductConfig.OPPO_APP_SECRET, new OppoPushCallback() {

                    @Override
                    public void onRegister(int code, String message) {
                        //token 注册成功，返回的registerID
                        if(code == 0){
                            Log.e("pushLog","oppo注册成功 registerId:"+message);
                            // Type 4 is uploaded, but saveClientId has no case for it, so
                            // restoreRegistrations never sends this id again.
                            PushManager2.getInstance(context).updateClientId(4,message);
                        }else{
                            Log.e("pushLog","oppo注册失败 code="+code+",msg="+message);
                        }
                    }

                    @Override
                    public void onGetPushStatus(int code, int status) {
                        Log.e("pushLog","i=:" + code + "," + status);
                    }
                });}catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void initMeizuPush(Context context) {
        com.meizu.cloud.pushsdk.PushManager.register(context, ProductConfig.MEIZU_APP_ID, ProductConfig.MEIZU_APP_KEY);
    }

    /**
     * Each saved id is sent again only when both its string and its type were stored. Types 1, 2
     * and 3 are read, matching the keys that saveClientId writes.
     */
    @Override
    public void restoreRegistrations() {
        String getuiClientId = SharedPrefsWrapper.accountPrefs(context).getString("push_key_clientid_getui", null);
        int getuiType = SharedPrefsWrapper.accountPrefs(context).getInt("push_key_type_getui", -1);
        if (getuiType != -1 && !TextUtils.isEmpty(getuiClientId)) {
            PushManager2.getInstance(context).updateClientId(getuiType, getuiClientId);
        }

        String huaweiClientId = SharedPrefsWrapper.accountPrefs(context).getString("push_key_token_huawei", null);
        int huaweiType = SharedPrefsWrapper.accountPrefs(context).getInt("push_key_type_huawei", -1);
        if (huaweiType != -1 && !TextUtils.isEmpty(huaweiClientId)) {
            PushManager2.getInstance(context).updateClientId(huaweiType, huaweiClientId);
        }

        String xiaomiClientId = SharedPrefsWrapper.accountPrefs(context).getString("push_key_registerid_xiaomi", null);
        int xiaomiType = SharedPrefsWrapper.accountPrefs(context).getInt("push_key_type_xiaomi", -1);
        if (xiaomiType != -1 && !TextUtils.isEmpty(xiaomiClientId)) {
            PushManager2.getInstance(context).updateClientId(xiaomiType, xiaomiClientId);
        }
    }

    @Override
    public void unregisterPush() {
        // Only HuaweiPushManager is disconnected; the other SDKs started above stay registered.
        HuaweiPushManager.disconnect();
    }

    @Override
    public void onDestroy() {
    }
}
