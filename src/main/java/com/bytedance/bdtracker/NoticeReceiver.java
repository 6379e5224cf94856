/*
 * Coordinates lock screens across apps by broadcast. register stores the callback, registers a
 * receiver for the self-start and low-priority-finish actions, then announces this app's start.
 * When another app announces itself, the two packages are compared with AppPriorities. If the
 * other app outranks this one, the callback is dismissed; if this one outranks it, a finish
 * broadcast naming the other package is sent, and that package dismisses itself on receipt.
 */
package com.bytedance.bdtracker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class NoticeReceiver implements Registrar {
    private Callback2 listener;
    private Context context;
    private BroadcastReceiver receiver;

    interface NoticeKeys {
        /**
         * 应用启动后发送这个Action
         */
        String SELF_START_ACTION = "com.fafa.action_notice_self_start";
        /**
         * 优先级高的应用启动后发送这个Action, 优先级低的应用收到后就自己finish掉
         */
        String LOW_PRIORITY_FINISH_ACTION = "com.fafa.action_notice_low_priority_finish";
        String START_PKG_EXTRA = "extra_start_pkgname";
        String LOW_PRIORITY_PKG_EXTRA = "extra_low_priority_pkgname";
    }

    @Override
    public void register(Callback2 callback2) {
        listener = callback2;
        context = listener.getContext();
        if (context == null) {
            return;
        }

        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Broadcasts without extras are ignored. This app also receives its own
                // self-start, and comparing a package with itself gives 0, so nothing happens.
                if (NoticeKeys.SELF_START_ACTION.equals(intent.getAction()) && intent.getExtras() != null) {
                    // another app has started, compare its priority with ours
                    String another = intent.getStringExtra(NoticeKeys.START_PKG_EXTRA);
                    int result = AppPriorities.comparePriority(NoticeReceiver.this.context, another, context.getPackageName());
                    if (result > 0) { // another app is higher, i should dismiss myself
                        if (NoticeReceiver.this.listener != null) {
                            NoticeReceiver.this.listener.onDismiss();
                        }
                    } else if (result < 0) { // i am higher, notice the lower to finish themself
                        sendLowPriorityFinish(another);
                    }
                } else if (NoticeKeys.LOW_PRIORITY_FINISH_ACTION.equals(intent.getAction())
                        && intent.getExtras() != null) {
                    String pkgName = intent.getStringExtra(NoticeKeys.LOW_PRIORITY_PKG_EXTRA);
                    if (context.getPackageName().equals(pkgName) && NoticeReceiver.this.listener != null) {
                        NoticeReceiver.this.listener.onDismiss();
                    }
                }
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction(NoticeKeys.SELF_START_ACTION);
        filter.addAction(NoticeKeys.LOW_PRIORITY_FINISH_ACTION);
        // The filter priority follows the app priority, but it only affects ordered broadcasts.
        Integer ownPriority = AppPriorities.getPriority(context, context.getPackageName());
        if (ownPriority != null) {
            filter.setPriority(ownPriority);
        }
        context.registerReceiver(receiver, filter);
        // The start is announced after registering, so this app's receiver is already in place
        // when another app replies with a finish broadcast.
        sendSelfStart();
    }


    private void sendLowPriorityFinish(String pkgName) {
        if (context == null) {
            return;
        }

        Intent intent = new Intent(NoticeKeys.LOW_PRIORITY_FINISH_ACTION);
        intent.putExtra(NoticeKeys.LOW_PRIORITY_PKG_EXTRA, pkgName);
        context.sendBroadcast(intent);
    }

    private void sendSelfStart() {
        if (context == null) {
            return;
        }

        Intent intent = new Intent(NoticeKeys.SELF_START_ACTION);
        intent.putExtra(NoticeKeys.START_PKG_EXTRA, context.getPackageName());
        context.sendBroadcast(intent);
    }


    /**
     * Call this only after a register that got a non-null context, because the receiver and
     * context set there are used here.
     */
    @Override
    public void unregister() {
        context.unregisterReceiver(receiver);
        listener = null;
        context = null;
    }
}
