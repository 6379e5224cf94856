/*
 * Coordinates apps on one device so that only the app with the highest ranked package keeps its
 * notice running. start registers a receiver for two broadcast actions and then broadcasts its own
 * package name, and each running instance ranks that name against its own through
 * ExternalAdPackageUtil.comparePriority. An outranked instance finishes itself through the
 * callback, while an instance that outranks the starter broadcasts a finish request that names the
 * starter, which then finishes on receipt. stop unregisters the receiver and drops the callback
 * and context, so start has to run first.
 */
package com.bytedance.bdtracker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 广告通知接收器
 */
public class AdNoticeReceiver implements AdNoticeController {

    /**
     * Action strings and extra keys used for both sending and matching, so cooperating apps find
     * each other only if they use the same values.
     */
    interface NoticeKeys {
        String selfStartAction = "com.obraren.sceneadsdk.externalAd.action_notice_self_start";
        String lowPriorityFinishAction = "com.obraren.sceneadsdk.externalAd_notice_low_priority_finish";

        String selfStartPkgExtra = "extra_start_pkgname";
        String lowPriorityPkgExtra = "extra_low_priority_pkgname";
    }

    private AdNoticeCallback callback;
    private Context context;

    private BroadcastReceiver receiver;

    @Override
    public void start(AdNoticeCallback callback) {
        this.callback = callback;

        // With a null context start returns before registering anything, but the callback has
        // already been kept.
        context = callback.getContext();
        if (context == null) {
            return;
        }

        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Broadcasts that carry no extras are ignored for both actions.
                if (NoticeKeys.selfStartAction.equals(intent.getAction()) && intent.getExtras() != null) {
                    String startPkgName = intent.getStringExtra(NoticeKeys.selfStartPkgExtra);

                    // 根据包名列表，对应自身应用的优先级判断
                    int priority = ExternalAdPackageUtil.comparePriority(AdNoticeReceiver.this.context, startPkgName, context.getPackageName());
                    // The app also receives its own start broadcast, and ranking a package against
                    // itself gives 0, so neither branch runs; if a starter ranked 1000 reaches an
                    // app ranked 999, the result is 1 and the receiving app finishes.
                    if (priority > 0) { // 比自己应用优先级高的应用开始，自己这个应用就需要停止
                        if (AdNoticeReceiver.this.callback != null) {
                            AdNoticeReceiver.this.callback.onNoticeFinish();
                        }
                    } else if (priority < 0) { // 比自己应用优先级低的应用开始，通知对方停止
                        // The receiving app outranks the starter, so it asks the starter to finish
                        // instead of finishing itself.
                        notifyLowPriorityFinish(startPkgName);
                    }
                } else if (NoticeKeys.lowPriorityFinishAction.equals(intent.getAction()) && intent.getExtras() != null) {
                    String pkgName = intent.getStringExtra(NoticeKeys.lowPriorityPkgExtra);
                    // Each app gets the finish request, but only the app whose package is named in
                    // the extra acts on it.
                    if (context.getPackageName().equals(pkgName) && AdNoticeReceiver.this.callback != null) {
                        AdNoticeReceiver.this.callback.onNoticeFinish(); // 我就是低优先级的应用，被通知需要停止
                    }
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(NoticeKeys.selfStartAction);
        intentFilter.addAction(NoticeKeys.lowPriorityFinishAction);

        // Packages missing from the table keep the filter's default priority.
        Integer priority = ExternalAdPackageUtil.getPriority(context, context.getPackageName());
        if (priority != null) {
            intentFilter.setPriority(priority);
        }
        context.registerReceiver(receiver, intentFilter);

        // The receiver is registered before announcing, so a finish request sent back in reply can
        // already be received.
        notifySelfStart();

    }

    private void notifyLowPriorityFinish(String priorityPkg) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(NoticeKeys.lowPriorityFinishAction);
        intent.putExtra(NoticeKeys.lowPriorityPkgExtra, priorityPkg);
        context.sendBroadcast(intent);
    }

    private void notifySelfStart() {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(NoticeKeys.selfStartAction);
        intent.putExtra(NoticeKeys.selfStartPkgExtra, context.getPackageName());
        context.sendBroadcast(intent);
    }

    @Override
    public void stop() {
        // The context is null when start registered no receiver or stop already ran.
        if (context != null) {
            context.unregisterReceiver(receiver);
        }
        // Clearing the fields makes a second stop skip unregisterReceiver.
        this.callback = null;
        this.context = null;
    }
}
