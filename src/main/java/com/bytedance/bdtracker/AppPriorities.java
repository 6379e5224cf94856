/*
 * Decides which of several installed lock-screen apps should take precedence. getPriority prefers
 * the server-supplied value from LockPriorityController and falls back to a built-in table, and
 * comparePriority orders two packages by those values. The lock-screen queries find activities
 * that answer a shared action and category, so this app can check whether another such app is
 * installed, or whether one outranks it and has already shown.
 */
package com.bytedance.bdtracker;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppPriorities {
    private static final String LOCK_SCREEN_ACTION = "com.fafa.lockscreenaction";
    private static final String LOCK_SCREEN_CATEGORY = "com.fafa.lockscreenaction.category";

    /**
     * Returns null when neither source knows the package. The controller also returns null while
     * its data is not loaded, so early calls use the local table.
     */
    public static Integer getPriority(Context context, String pkgName) {
        // 优先使用服务器数据，没有再使用本地数据
        Integer priority = LockPriorityController.getInstance(context).getPriority(pkgName);
        if (priority != null) {
            return priority;
        }
        // key是package name, value是优先级, 越大优先级越高
        final Map<String, Integer> PRIORITIES = new HashMap<String, Integer>() {{
            put("com.obraren.vipgift.all", 1000);
            put("com.obraren.jdd", 999);
            put("com.quavafen.quavafen", 998);
            put("com.obraren.finevideo", 997);
        }};

        return PRIORITIES.get(pkgName);
    }

    /**
     * A positive result means pkgA outranks pkgB. Example: priorities 1000 and 999 give 1. A
     * package with any priority beats one without. Two unknown packages fall back to String order,
     * so only equal names give 0.
     */
    public static int comparePriority(Context context, String pkgA, String pkgB) {
        Integer a = getPriority(context, pkgA);
        Integer b = getPriority(context, pkgB);
        // both have priority, just compare
        if (a != null && b != null) {
            return a - b;
        }

        // only one of them has a priority
        if (a != null) {
            return 1;
        }
        if (b != null) {
            return -1;
        }

        // both have no priority, compare package name alphabetically
        return pkgA.compareTo(pkgB);
    }

    public static boolean hasOtherLockScreenApp(Context context) {
        List<ResolveInfo> list = queryLockScreenActivities(context);
        for (ResolveInfo info : list) {
            if (!info.activityInfo.packageName.equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The query also returns this app itself, which never outranks itself because comparing a
     * package with itself gives 0. Returns false as soon as a higher app is found whose marker is
     * present in LockScreenManager3.
     */
    public static boolean shouldShowLockScreen(Context context) {
        List<ResolveInfo> list = queryLockScreenActivities(context);
        LockScreenManager3 manager = LockScreenManager3.getInstance(context);
        for (ResolveInfo info : list) {
            String app = info.activityInfo.packageName;
            boolean hasShown = !manager.isMarkerMissing(app);
            if (comparePriority(context, app, context.getPackageName()) > 0 && hasShown) {
                return false;
            }
        }
        return true;
    }

    private static List<ResolveInfo> queryLockScreenActivities(Context context) {
        Intent intent = new Intent(LOCK_SCREEN_ACTION, null);
        intent.addCategory(LOCK_SCREEN_CATEGORY);
        return context.getPackageManager().queryIntentActivities(intent, 0);
    }

    /**
     * Returns 0 when the package is not installed or the lookup throws.
     */
    public static int getVersionCode(Context context, String pkgName) {
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(pkgName, 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }
}
