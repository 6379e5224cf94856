/*
 * Restarts the app by handing control to this trampoline activity and killing the current process.
 * restartWithIntent starts the trampoline in a cleared new task, carrying the target intent as an
 * extra, then kills the caller's process. onCreate in the new process starts that target,
 * finishes, and kills its own process. restart uses the app's own MAIN/DEFAULT activity, found by
 * buildRestartIntent, as the target.
 */
package com.elridor.fanli.business.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import java.util.List;

public final class ProcessPhoenix extends Activity {

    private static final String EXTRA_RESTART_INTENT = "phoenix_restart_intent";

    /**
     *  启动首页，并且杀死当前进程下所有页面
     */
    public static void restart(Context context) {
        // buildRestartIntent may return null. In that case no extra is attached and the trampoline
        // relaunches nothing.
        Intent intent = buildRestartIntent(context);
        ProcessPhoenix.restartWithIntent(context, intent);
    }
    /**
     *  启动指定页面，并且杀死当前进程下所有页面
     */
    public static void restartWithIntent(Context context, final Intent data){
        final Intent intent = new Intent(context, ProcessPhoenix.class);
        // CLEAR_TASK together with NEW_TASK drops the existing task's activities, so none come
        // back after the process dies.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (data != null) {
            intent.putExtra(EXTRA_RESTART_INTENT, data);
        }
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * 查找本应用中第一个响应 MAIN/DEFAULT 的页面，构造重启用的 Intent；找不到时返回 null
     */
    private static Intent buildRestartIntent(Context context) {
        final Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_DEFAULT);

        final String packageName = context.getPackageName();
        final PackageManager pm = context.getPackageManager();
        final List<ResolveInfo> apps = pm.queryIntentActivities(intent, 0);
        // Returns the first match in the order PackageManager gives. When several activities
        // match, the chosen one depends on that order.
        for (ResolveInfo app : apps) {
            final ActivityInfo activity = app.activityInfo;
            if (activity.packageName.equals(packageName)) {
                intent.setComponent(new ComponentName(packageName, activity.name));
                return intent;
            }
        }
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            final Intent intent = getIntent().getParcelableExtra(EXTRA_RESTART_INTENT);
            // A missing extra yields null, and the resulting NullPointerException lands in the
            // catch. The activity is still finished and the process killed below.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
