/*
 * Turns incoming push messages into notifications and keeps a local message database in step with
 * an in-memory list. Each step is reported over EventBus as a MessageHttpEvent, carrying either a
 * bare status code or a typed payload. Saving, reloading, deleting and updating do their database
 * work through ThreadUtil.execute. Those tasks share messageList and messagesLoaded: the first
 * task to run fills the list from the database, and later tasks patch it in place. Vendor client
 * ids are stored in account preferences and uploaded through PushApiService. Tapping a
 * notification sends an app-scoped broadcast, and handleResponse routes a clicked message's
 * responseParams either through ARouter or to SceneAd.
 */
package com.bytedance.bdtracker;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.HandlerThread;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elridor.fanli.business.net.CommonServerError;
import com.elridor.fanli.business.net.bean.NetworkResultHelper;
import com.obraren.stepaward.push.R;
import com.obraren.stepaward.push.data.MessageComparator;
import com.obraren.stepaward.push.data.MessageInfo;
import com.obraren.stepaward.push.data.PushDataModel;
import com.obraren.stepaward.push.data.PushMessageInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息推送管理类，分发推送消息
 */
public class PushManager2 {
    /**
     * Turns on the verbose TagLogger dumps inside the background tasks.
     */
    private final boolean debugEnabled = DebugFlags.isEnabled();
    private final String logTag = getClass().getSimpleName();
    /**
     * Volatile so the unlocked null check in getInstance never sees a half-built object.
     */
    private volatile static PushManager2 instance;

    private SharedPrefsWrapper preferences;
    private PushDataModel pushDataModel;
    private Context appContext;
    private PushApiService pushApiService;

    private HandlerThread handlerThread;
    private Notification notification;
    private NotificationCompat.Builder notificationBuilder;
    /**
     * Static, but reassigned each time the constructor runs initNotification.
     */
    private static NotificationManager notificationManager;
    /**
     * Cached copy of stored messages that is meaningful only once messagesLoaded is true; it is
     * read and replaced from ThreadUtil tasks.
     */
    private ArrayList<MessageInfo> messageList;
    private MessageComparator messageComparator;
    private Random random;
    /**
     * False until a task has loaded the full list from the database; while false, tasks reload
     * instead of patching the cache.
     */
    private boolean messagesLoaded = false;

    /**
     * The constants below are the action and extra keys of the broadcast Intent that
     * showNotificationBar attaches to each notification.
     */
    public static final String ROUTER_ACTION = "router_action";
    public static final String ROUTER_KEY = "router_key";
    public static final String NOTIFY_ID = "notify_id";
    public static final String CLIENT_STAT = "clientStat";
    public static final String SERVER_ID = "serverId";
    public static final String TITLE = "title";
    public static final String CONTENT = "content";
    /**
     * Bounds for random ids: nextInt(100000 - 1000 + 1) + 1000 yields values from 1000 to 100000
     * inclusive.
     */
    int idRangeMax = 100000;
    int idRangeMin = 1000;

    /**
     * Only the first caller's Context is used, and then only through getApplicationContext, so an
     * Activity passed here is not retained.
     */
    public static PushManager2 getInstance(Context context) {
        if (null == instance) {
            synchronized (PushManager2.class) {
                if (instance == null) {
                    instance = new PushManager2(context);
                }
            }
        }

        return instance;
    }

    private PushManager2(Context context) {
        this.appContext = context.getApplicationContext();

        pushDataModel = PushDataModel.getInstance(context);

        pushApiService = PushApiService.getInstance(context);

        // This thread is started here and is quit only in release.
        handlerThread = new HandlerThread("PushManager");
        handlerThread.start();

        messageList = new ArrayList<>();

        messageComparator = new MessageComparator();

        preferences = SharedPrefsWrapper.accountPrefs(context);

        // Runs last because it needs appContext and creates the random field that
        // showNotificationBar relies on.
        initNotification();
    }

    private void initNotification() {
        random = new Random();
        notificationBuilder = new NotificationCompat.Builder(appContext);
        // One shared builder serves every notification, and each notification is cancelled when
        // tapped.
        notificationBuilder.setSmallIcon(R.drawable.app_icon).setAutoCancel(true)
                .setWhen(System.currentTimeMillis()).setPriority(Notification.PRIORITY_DEFAULT)
                .setTicker("您有一条新通知");

        notificationManager = (NotificationManager) appContext.getApplicationContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Android 8+ drops notifications without a channel.
        if (Build.VERSION.SDK_INT >= 26) {
            // The channel id and name are both the package name, and the builder below must use
            // that same id or the notification has no channel on API 26 and above.
            notificationManager.createNotificationChannel(new NotificationChannel(appContext.getPackageName(),
                    appContext.getPackageName(), NotificationManager.IMPORTANCE_DEFAULT));
            notificationBuilder.setChannelId(appContext.getPackageName());
        }
    }

    /**
     * 上传pushId到我们服务端
     *
     * @param type     pushId类型
     * @param clientId 推送id
     */
    public void updateClientId(final int type, String clientId) {
        // The id is stored before uploading, so restoreRegistrations can send it again later even
        // if this upload fails.
        saveClientId(clientId, type);
        Logger.log("updateClientID  " + type + "   " + clientId);
        // Both callbacks only log, so upload results never reach EventBus subscribers.
        pushApiService.uploadPushId(type, clientId, new NetworkResultHelper<Object>() {
            @Override
            public void onSuccess(Object o) {
                Logger.log("updateClientID  " + type + "   " + o);
            }

            @Override
            public void onFail(CommonServerError failInfo) {
                Logger.log("updateClientID  " + failInfo.getMsg());
            }
        });
    }

    /**
     * 收到消息，需要时显示通知栏消息
     */
    public void onMessageReceived(MessageInfo messageInfo) {
        // Entry point for a message that may be shown in the notification bar, subject to the
        // checks in dispatchMessage.
        dispatchMessage(messageInfo, true);
    }

    /**
     * 收到消息，不显示通知栏消息
     */
    public void onSilentMessage(MessageInfo messageInfo) {
        // Same path as onMessageReceived, except that showNotification is false, so no
        // notification is shown.
        dispatchMessage(messageInfo, false);
    }

    /**
     * 对消息点击后<code>responseParams</code>响应处理
     *
     * @param messageInfo 推送消息
     */
    public void handleResponse(PushMessageInfo messageInfo) {
        // getClass() here is PushManager2.class, the same monitor that getInstance and
        // dispatchMessage lock.
        synchronized (getClass()) {
            Logger.log("messageInfo" + (null == messageInfo ? messageInfo : messageInfo.toString()));
            if (messageInfo != null) {
                int passThrough = messageInfo.getPassThrough();
                int responseType = messageInfo.getResponseType();
                String responseParams = messageInfo.getResponseParams();

                // Only messages whose passThrough is OFF act on a click, and an empty
                // responseParams leaves nothing to do.
                if (passThrough == PushConstants.PassThroughConstants.OFF) {
                    if (TextUtils.isEmpty(responseParams)) {
                        return;
                    }

                    // ROUTER parses the params as a URI for ARouter, ACTIVITY hands the raw string
                    // to SceneAd, and any other response type is ignored.
                    switch (responseType) {
                        case PushConstants.ResponseTypeConstants.ROUTER:
                            ARouter.getInstance().build(Uri.parse(responseParams)).navigation();
                            break;
                        case PushConstants.ResponseTypeConstants.ACTIVITY:
                            SceneAd.setupWithContext(appContext, responseParams);
                            break;
                    }
                }
            }
        }
    }

    /**
     * 分发消息，按推送通道决定是否显示通知
     *
     * @param messageInfo      消息
     * @param showNotification 是否显示通知
     */
    public void dispatchMessage(final MessageInfo messageInfo, final boolean showNotification) {
        Logger.log("messageInfo" + (null == messageInfo ? messageInfo : messageInfo.toString()));
        synchronized (getClass()) {
            // Status 4 is posted before the duplicate check, so subscribers see it for every
            // dispatched message, including ones that are dropped.
            postStatus(4);

            // A message whose server id is already in the database is not shown again; this method
            // itself does not store the message.
            if (!hasServerMessage(messageInfo.getServerId())) {
                // On push channel 1, a message is shown whenever showNotification is true. On
                // other channels, pass-through messages (value 1) are also excluded.
                if (ChannelUtils.getPushChannel() == 1) {
                    if (showNotification) {
                        showNotification(messageInfo);
                    }
                } else {
                    if (showNotification && messageInfo.getPassThrough() != 1) {
                        showNotification(messageInfo);
                    }
                }
            }
        }
    }

    /**
     * 保存消息（通知栏消息）到本地数据库
     *
     * @param messageInfo 消息内容
     */
    public synchronized void saveMessage(final MessageInfo messageInfo) {
        // A null message is ignored without posting any event.
        if (messageInfo == null) {
            return;
        }

        messageInfo.setSendTime(System.currentTimeMillis());

        // defaultUserId() returns -1, so an unset id of -1 stays -1 after this step and is then
        // replaced by Integer.MIN_VALUE.
        if (messageInfo.getUserId() == -1)
            messageInfo.setUserId(defaultUserId());

        if (messageInfo.getUserId() == -1)
            messageInfo.setUserId(Integer.MIN_VALUE);

        // The synchronized modifier covers only the setup above; the database write and list
        // update run later on ThreadUtil's thread.
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                if (pushDataModel != null) {
                    long messageId = pushDataModel.addMessageToDb(messageInfo);
                    // addMessageToDb returns -1 on failure, in which case no event is posted and
                    // the unread flag is left unchanged.
                    if (messageId == -1)// 消息保存失败
                    {
                        return;
                    }
                    // The row id is copied into the message so that deleteMessages and
                    // updateMessage, which match by getId, can find it in the cache.
                    messageInfo.setId(messageId);

                    if (debugEnabled) {
                        TagLogger.tag(logTag).d("handleGetMsgData========");
                        TagLogger.tag(logTag).d("messageInfo.toString():" + messageInfo.toString());
                    }


                    // On the first load the whole table is read, and it already includes the new
                    // row, so the message isn't added twice. Once the list is loaded, the message
                    // is appended in memory instead.
                    if (!messagesLoaded) {
                        if (messageList == null) {
                            messageList = new ArrayList<>();
                        }
                        messageList.clear();
                        if (pushDataModel != null) {
                            messageList = pushDataModel.getAllMessageInfosFromDB();
                            messagesLoaded = true;
                        }
                    } else {
                        messageList.add(messageInfo);
                    }

                    // 发送新消息事件
                    Map<String, Object> msgMap = new HashMap<>();
                    // Subscribers get a sorted copy, so they never hold a reference to the shared
                    // messageList.
                    ArrayList<MessageInfo> resMessageList = new ArrayList<>();
                    resMessageList.addAll(messageList);
                    Collections.sort(resMessageList, messageComparator);
                    msgMap.put(PushConstants.MessageExtraKeys.KEY_ALL_MESSAGE_INFO, resMessageList);
                    msgMap.put(PushConstants.MessageExtraKeys.KEY_NEW_MESSAGE_INFO, messageInfo);
                    // Event type 4 carries the full sorted list together with the new message.
                    postEvent(4, msgMap);

                    // 是否有未读消息
                    preferences.putBoolean("has_new_message", true);
                    preferences.commitAsync();
                }
            }
        });
    }

    /**
     * 是否存在该消息
     *
     * @param serverId 服务端消息id
     * @return 是否存在，用消息id去查询
     */
    public boolean hasServerMessage(String serverId) {
        return pushDataModel.hasMessageByServerId(serverId);
    }


    /**
     * Runs synchronously on the caller's thread and posts 8 at the start, 9 on success or 10 when
     * the delete returns -1; messageList is left as it is.
     */
    public void deleteMessage(long id) {
        MessageInfo messageInfo = new MessageInfo();
        messageInfo.setId(id);
        postStatus(8);
        if (pushDataModel.deleteMessageFromDb(messageInfo) != -1) {
            postStatus(9);
        } else {
            postStatus(10);
        }
    }


    /**
     * 清空旧消息并存储新的消息
     */
    public long replaceAllMessages(List<MessageInfo> messages) {
        // The table is cleared before the batch insert, and the return value is whatever
        // addMessageListToDb returns. The in-memory cache is not touched.
        long id = -1;
        pushDataModel.clearAllData();

        id = pushDataModel.addMessageListToDb(messages);

        return id;
    }

    /**
     * 加载已保存的消息
     */
    public void loadMessages() {
        // Because isForce is false, this reuses the cached list once any load has happened.
        reloadMessages(false);
    }

    /**
     * 从本地数据库重新加载最新的消息。
     *
     * @param isForce true 从本地数据库重新加载最新的消息。
     *                false，如果已加载过消息，则直接返回
     */
    public void reloadMessages(final boolean isForce) {
        // Status 5 is posted on the caller's thread before the background load starts.
        postStatus(5);

        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                // This condition reduces to isForce || !messagesLoaded.
                if (isForce || (!isForce && !messagesLoaded)) {
                    if (messageList == null) {
                        messageList = new ArrayList<>();
                    }
                    messageList.clear();
                    // Without a data model the list has already been cleared, status 7 is posted
                    // and no list event follows.
                    if (pushDataModel == null) {
                        postStatus(7);
                        return;
                    }

                    // 删除已处理的消息
                    pushDataModel.delete("message", "response_type = 0 and has_handle = 1", null);

                    // The query is filtered by defaultUserId(), which is always -1.
                    messageList = pushDataModel.getAllMessageInfosFromDB(defaultUserId());
                    messagesLoaded = true;
                }
                List<MessageInfo> messages = new ArrayList<>();
                messages.addAll(messageList);
                if (debugEnabled) {
                    TagLogger.tag(logTag).d("loadAllMessageInfo========" + PackageUtil.getPackageName(appContext));
                    for (MessageInfo ad : messages) {
                        TagLogger.tag(logTag).d("messageInfo.toString():" + ad.toString());
                    }
                }

                Collections.sort(messages, messageComparator);
                // Event type 6 carries the sorted list itself, not a map like the save, delete and
                // update events.
                postEvent(6, messages);
            }
        });
    }

    /**
     * 删除消息
     *
     * @param messageInfos 需要删除的消息
     * @param async        是否需要通知
     */
    public void deleteMessages(final ArrayList<MessageInfo> messageInfos, final boolean async) {
        // async only controls whether statuses and events are posted; the delete itself always
        // runs on ThreadUtil.
        if (async) {
            postStatus(8);
        }
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                boolean result = false;
                if (pushDataModel != null) {
                    long rows = pushDataModel.deleteMessageInfosFromDb(messageInfos);
                    // Zero affected rows counts as failure, so the task posts 10 if async is true
                    // and leaves the cache alone.
                    if (rows > 0) {
                        result = true;
                    }
                }

                if (!result) {
                    if (async) {
                        postStatus(10);
                    }

                    return;
                }
                // Same rule as in saveMessage: if nothing is cached yet, reload the table, which
                // already reflects the delete; otherwise patch the cached list.
                if (!messagesLoaded) {
                    if (messageList == null) {
                        messageList = new ArrayList<>();
                    }
                    messageList.clear();
                    if (pushDataModel != null) {
                        messageList = pushDataModel.getAllMessageInfosFromDB();
                        messagesLoaded = true;
                    }
                } else {
                    // Walking backward keeps the indices still to be visited valid after a
                    // removal. Entries are matched by id, and the inner loop stops at the first
                    // match.
                    for (int j = messageList.size() - 1; j >= 0; j--) {
                        MessageInfo messageInfo = messageList.get(j);
                        if (messageInfo == null) {
                            continue;
                        }
                        for (MessageInfo messageInfo1 : messageInfos) {
                            if (messageInfo1 == null) {
                                continue;
                            }
                            if (messageInfo.getId() == messageInfo1.getId()) {
                                messageList.remove(messageInfo);
                                break;
                            }
                        }
                    }
                }

                if (async) {
                    ArrayList<MessageInfo> resMessageList = new ArrayList<>();
                    resMessageList.addAll(messageList);

                    if (debugEnabled) {
                        TagLogger.tag(logTag).d("deleteMessageInfos========" + PackageUtil.getPackageName(appContext));
                        for (MessageInfo ad : resMessageList) {
                            TagLogger.tag(logTag).d("messageInfo.toString():" + ad.toString());
                        }
                    }

                    Collections.sort(resMessageList, messageComparator);

                    Map<String, Object> msgMap = new HashMap<>();
                    msgMap.put(PushConstants.MessageExtraKeys.KEY_ALL_MESSAGE_INFO, resMessageList);
                    msgMap.put(PushConstants.MessageExtraKeys.KEY_DELETE_MESSAGE_INFO, messageInfos);

                    // Event type 9 carries the sorted remaining list and the list of messages the
                    // caller asked to delete.
                    postEvent(9, msgMap);
                }
            }
        });
    }

    /**
     * 更新消息
     *
     * @param messageInfo  需要更新的消息
     * @param isPostStatus 是否需要通知
     */
    public void updateMessage(final MessageInfo messageInfo, final boolean isPostStatus) {
        // Posts 11 at the start, 13 if no row changed, and event 12 on success, each only when
        // isPostStatus is true.
        if (isPostStatus) {
            postStatus(11);
        }
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                boolean result = false;
                if (pushDataModel != null) {
                    long rows = pushDataModel.updateMessageToDb(messageInfo);
                    if (rows > 0) {
                        result = true;
                    }
                }

                if (!result) {
                    if (isPostStatus) {
                        postStatus(13);
                    }

                    return;
                }

                if (!messagesLoaded) {
                    if (messageList == null) {
                        messageList = new ArrayList<>();
                    }
                    messageList.clear();
                    if (pushDataModel != null) {
                        messageList = pushDataModel.getAllMessageInfosFromDB();
                        messagesLoaded = true;
                    }
                } else {
                    // Fields are copied into each cached object with the same id, so other holders
                    // of that object see the update.
                    for (MessageInfo message : messageList) {
                        if (message == null) {
                            continue;
                        }
                        if (message.getId() == messageInfo.getId()) {
                            message.copyMessageInfo(messageInfo);
                        }
                    }
                }

                if (isPostStatus) {
                    ArrayList<MessageInfo> resMessageList = new ArrayList<>();
                    resMessageList.addAll(messageList);

                    if (debugEnabled) {
                        TagLogger.tag(logTag).d("updateMessageInfo========" + PackageUtil.getPackageName(appContext));
                        for (MessageInfo ad : resMessageList) {
                            TagLogger.tag(logTag).d("messageInfo.toString():" + ad.toString());
                        }
                    }

                    Collections.sort(resMessageList, messageComparator);

                    Map<String, Object> msgMap = new HashMap<>();
                    msgMap.put(PushConstants.MessageExtraKeys.KEY_ALL_MESSAGE_INFO, resMessageList);
                    msgMap.put(PushConstants.MessageExtraKeys.KEY_UPDATE_MESSAGE_INFO, messageInfo);

                    postEvent(12, msgMap);
                }
            }
        });
    }

    /**
     * Types 1, 2 and 3 map to their own key pairs. Any other type writes nothing, but commitAsync
     * still runs.
     */
    public void saveClientId(String clientId, int type) {
        SharedPrefsWrapper preferences = SharedPrefsWrapper.accountPrefs(appContext);
        switch (type) {
            case 1:
                preferences.putString("push_key_clientid_getui", clientId);
                preferences.putInt("push_key_type_getui", type);
                break;
            case 2:
                preferences.putString("push_key_token_huawei", clientId);
                preferences.putInt("push_key_type_huawei", type);
                break;

            case 3:
                preferences.putString("push_key_registerid_xiaomi", clientId);
                preferences.putInt("push_key_type_xiaomi", type);
                break;
        }
        preferences.commitAsync();
    }

    /**
     * 发送状态
     *
     * @param status 状态码
     */
    public void postStatus(int status) {
        // A status-only event, telling subscribers that an operation started, succeeded or failed.
        EventBus.getDefault().post(new MessageHttpEvent(status));
    }

    /**
     * 发送Event事件
     *
     * @param type  事件类型
     * @param event 事件数据
     */
    public void postEvent(int type, Object event) {
        // A typed event whose second argument is the payload: a list or a map keyed by
        // PushConstants.MessageExtraKeys.
        EventBus.getDefault().post(new MessageHttpEvent(type, event));

    }

    public synchronized void postResponseParams(final MessageInfo messageInfo) {
        JSONObject jsonObject;
        try {
            // The JSONObject serves only as a check: text that isn't a JSON object throws here,
            // before the post, so event 16 is sent only for parseable params, carried as the raw
            // string.
            jsonObject = new JSONObject(messageInfo.getResponseParams());
            EventBus.getDefault().post(new MessageHttpEvent(16, messageInfo.getResponseParams()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void showNotification(final MessageInfo messageInfo) {
        // Only notify types 1 and 3 get a notification; every other type returns without one.
        switch (messageInfo.getNotifyType()) {
            case 1:
                break;
            case 3:
                break;
            default:
                // 其他通知类型不显示
                return;
        }

        String url = "";
        url = getXiaoMiNotifyBarUrl(messageInfo.getResponseParams());

        showNotificationBar(messageInfo.getTitle(), messageInfo.getContent(), url, messageInfo.getClientStat(), messageInfo.getServerId());
    }

    /**
     * Returns an empty string when the params are empty, aren't valid JSON, or lack a noticeBarUrl
     * key, because optString returns "" for a missing key.
     */
    private String getXiaoMiNotifyBarUrl(String responseParams) {
        String noticeBarUrl = "";
        if (TextUtils.isEmpty(responseParams)) {
            return noticeBarUrl;
        }
        try {
            JSONObject jsonObject = new JSONObject(responseParams);
            noticeBarUrl = jsonObject.optString("noticeBarUrl");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return noticeBarUrl;
    }

    /**
     * @param title     标题
     * @param body      内容
     * @param url       跳转url
     * @param source    消息来源
     * @param mServerId 服务端消息id
     */
    private void showNotificationBar(String title, String body, String url, int source, String mServerId) {
        // The broadcast is limited to this app's own package, and it carries the target url and
        // message identity as extras.
        Intent intent = new Intent(ROUTER_ACTION).setPackage(appContext.getPackageName());
        intent.putExtra(ROUTER_KEY, url);
        intent.putExtra(CLIENT_STAT, source);
        intent.putExtra(SERVER_ID, mServerId);
        intent.putExtra(TITLE, title);
        intent.putExtra(CONTENT, body);
        // A random request code keeps PendingIntents apart; with FLAG_UPDATE_CURRENT, a repeated
        // code would overwrite the extras of an earlier notification's intent.
        int notify_id = random.nextInt(idRangeMax - idRangeMin + 1) + idRangeMin;

        PendingIntent pendingIntent = PendingIntent.getBroadcast(appContext.getApplicationContext(),
                notify_id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        notificationBuilder.setContentIntent(pendingIntent);
        notificationBuilder.setContentTitle(title);
        notificationBuilder.setContentText(body);
        // The shared builder keeps earlier settings, so the title, text and intent must be set
        // fresh on every call before build.
        notification = notificationBuilder.build();

        // The notification id is drawn separately from the request code; if it repeats an id that
        // is still shown, the new notification replaces the old one.
        notify_id = random.nextInt(idRangeMax - idRangeMin + 1) + idRangeMin;
        notificationManager.notify(notify_id, notification);
    }


    /**
     * Destroys the shared data model and API service and stops the handler thread; the static
     * instance field keeps pointing at this object.
     */
    public void release() {
        PushDataModel.destroy();
        pushDataModel = null;

        PushApiService.destroyInstance();
        pushApiService = null;

        if (handlerThread != null) {
            handlerThread.quit();
            handlerThread = null;
        }
        appContext = null;
    }

    /**
     * Always returns -1, which is what saveMessage and reloadMessages pass along as the user id.
     */
    private int defaultUserId() {
        return -1;
    }
}
