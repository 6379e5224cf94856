/*
 * Routes commands that arrive as start intents to push, upload and withdraw components, choosing
 * the handler by the intent's category and then the step by its action. onStartCommand checks the
 * categories in a fixed order: main, then push, then upload. An intent with several of these
 * categories is handled only by the first match, and an intent with none of them does nothing.
 * Each handler fetches its manager through getInstance with the application context, so calls work
 * on the shared instance rather than on anything tied to the service's lifetime.
 */
package com.quavafen.quavafen;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.elridor.fanli.pushreceiver.LogUtils;
import com.elridor.fanli.pushreceiver.PushReceiverHelper;
import com.quavafen.push.PushManager;
import com.quavafen.push.data.MessageInfo;
import com.quavafen.push.handler.PushMessageHandler;
import com.quavafen.upload.UploadManager;
import com.quavafen.upload.task.UploadTask;
import com.quavafen.withdraw.CBWithdraw;

import java.util.Set;

public class MainService extends Service {
    private final boolean debug = false;
    private final String tag = "MainService";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent leaves categories null, which skips every branch below and only falls
        // through to the default return.
        Set<String> categories = null;
        if(intent != null) {
            categories = intent.getCategories();
        }

        if(categories != null && categories.contains("category_main")) {
            handleMainCategory(intent, flags, startId);
        } else if(categories != null && categories.contains("category_push")) {
            handlePushCategory(intent, flags, startId);
        } else if(categories != null && categories.contains("category_upload")) {
            handleUploadCategory(intent, flags, startId);
        }

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * A missing or empty action is ignored. The application-create action is accepted but does
     * nothing, and only the main-activity-create action starts the withdraw component.
     */
    private void handleMainCategory(Intent intent, int flags, int startId) {
        if(intent != null) {
            String action = intent.getAction();
            if(action == null || TextUtils.isEmpty(action)) {
                return;
            }

            if(action.equals("action_application_create")) {
                // nothing to do on application create
            } else if(action.equals("action_main_activity_create")) {
                CBWithdraw withdrawService = CBWithdraw.getInstance(getApplicationContext());
                withdrawService.start();

            }
        }
    }

    private void handlePushCategory(Intent intent, int flags, int startId) {
        if(intent != null) {
            String action = intent.getAction();
            if(action == null || TextUtils.isEmpty(action)) {
                return;
            }

            // The manager is fetched before the action is known, so it is obtained even for
            // actions that use none of the branches below.
            PushManager manager = PushManager.getInstance(getApplicationContext());
            if(action.equals("action_get_clientid")) {
                String clientId = intent.getStringExtra("key_get_clientid");
                // When the extra is absent, the platform code defaults to 1.
                int platformCode = intent.getIntExtra("key_platform_code", 1);
                String platformType = intent.getStringExtra("key_platform_type");
                manager.setClientId(platformType, clientId);
                manager.setPlatformCode(platformCode);
                // The helper is notified only after the client id and the platform code have both
                // been stored on the manager.
                PushReceiverHelper.getInstance().onClientIdReady(getApplicationContext());
            } else if(action.equals("action_get_msg_data")) {
                String msg = intent.getStringExtra("key_get_msg_data");
                manager.handleMessageData(msg);
            } else if(action.equals("action_handle_message")) {
                // start handler message
                MessageInfo info = intent.getParcelableExtra("key_handle_message_info");
                // A message not yet flagged is marked read and flagged and written back once. An
                // already flagged message skips the update but is still passed to the handler, so
                // a repeated delivery dispatches again without a second write.
                if(info != null) {
                    if(!info.isFlagged()) {
                        info.setRead(true);
                        info.setFlagged(true);
                        manager.updateMessage(info, true);
                    }
                    PushMessageHandler.handleMessage(getApplicationContext(), info);
                }
            }
        }
    }

    private void handleUploadCategory(Intent intent, int flags, int startId) {
        if(intent != null) {
            String action = intent.getAction();
            if(action == null || TextUtils.isEmpty(action)) {
                return;
            }

            if(action.equals("action_retry_upload")) {
                // retry upload
                long optionsId = intent.getLongExtra("key_uploadoptions_id", Long.MIN_VALUE);
                if(optionsId != Long.MIN_VALUE) {
                    UploadManager manager = UploadManager.getInstance(getApplicationContext());
                    UploadTask task = manager.getUploadTask(optionsId);
                    // An id with no matching task leaves nothing to retry, so the intent is
                    // dropped.
                    if(task != null) {
                        task.setRetry(true);
                        manager.startUpload(task);
                    }
                }
            } else if(action.equals("action_start_upload")) {
                // start upload: nothing to do here

            } else if(action.equals("action_remove_fail_upload")) {
                // remove failed upload
                long optionsId = intent.getLongExtra("key_uploadoptions_id", Long.MIN_VALUE);
                // The same missing-id sentinel as the retry branch applies here.
                if(optionsId != Long.MIN_VALUE) {
                    UploadManager.getInstance(getApplicationContext()).removeUploadTask(optionsId);
                }
            }
        }
    }


    private void log(String msg) {
        LogUtils.log(tag, msg);
    }
}
