/*
 * Finds installed apps that declare an activity for one shared action and category, and ranks
 * packages by a fixed priority table. comparePriority orders two package names, with listed
 * packages above unlisted ones and plain string order between two unlisted ones. hasOtherAdApp,
 * noHigherPriorityApp and listAdPackages all build their results from the single PackageManager
 * query in queryAdActivities. getVersionCode is a separate lookup of one package's version.
 */
package com.bytedance.bdtracker;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import androidx.annotation.WorkerThread;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 外部广告相关的包名的信息
 */
public class ExternalAdPackageUtil {

    private static final String baseAction = "com.obraren.sceneadsdk.externalAd";
    private static final String baseCategory = "com.obraren.sceneadsdk.externalAd.category";

    /**
     * 包名和对应的应用优先级
     */
    private static final HashMap<String, Integer> packagePriorities = new HashMap<String, Integer>() {
        {
            // A higher number means a higher rank; the three entries are the only packages with a
            // priority.
            put("com.obraren.vipgift.all", 1000);
            put("com.quavafen.quavafen", 999);
            put("com.obraren.finevideo", 998);
        }
    };

    /**
     * The context is not used; unlisted packages give null.
     */
    public static Integer getPriority(Context context, String pkgName) {
        return packagePriorities.get(pkgName);
    }

    /**
     * 比较两个包名的应用优先级
     *
     * @return 正数，比第二个参数的应用优先级更高
     * 负数，比第二个参数的应用优先级更低
     * 0 两个应用的优先级相同
     */
    public static int comparePriority(Context context, String pkgName1, String pkgName2) {
        Integer pkgPriority1 = getPriority(context, pkgName1);
        Integer pkgPriority2 = getPriority(context, pkgName2);
        if (pkgPriority1 != null && pkgPriority2 != null) {
            // Example: 1000 against 999 gives 1, so the first package ranks higher; equal entries
            // give 0.
            return pkgPriority1 - pkgPriority2;
        } else if (pkgPriority1 != null) {
            return 1;
        } else if (pkgPriority2 != null) {
            return -1;
        }
        // Neither package is listed, so pkgName1 must be non-null here; the result is
        // lexicographic, for example "a.b" against "a.c" is negative.
        return pkgName1.compareTo(pkgName2);
    }

    /**
     * 是否存在其他的广告应用
     */
    @WorkerThread
    public static boolean hasOtherAdApp(Context context) {
        List<ResolveInfo> resolveInfoList = queryAdActivities(context);
        for (ResolveInfo info : resolveInfoList) {
            // The query can include this app itself, so its own package is skipped.
            if (!info.activityInfo.packageName.equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否没有比自己优先级更高的其他广告应用
     */
    @WorkerThread
    public static boolean noHigherPriorityApp(Context context) {

        List<ResolveInfo> adActivities = queryAdActivities(context);

        for (ResolveInfo adActivity : adActivities) {
            String pkgName = adActivity.activityInfo.packageName;
            // The flag is read with this app's own context on each pass, so only a higher ranked
            // package found while it is true makes the method return false.
            boolean adEnable = DeviceIdProvider.isAdEnabled(context);
            if (comparePriority(context, pkgName, context.getPackageName()) > 0 && adEnable) { // 检测到了比自己优先级高的广告应用
                return false;
            }
        }

        return true;
    }

    private static List<ResolveInfo> queryAdActivities(Context context) {
        Intent activityIntent = new Intent(baseAction, null);
        activityIntent.addCategory(baseCategory);
        PackageManager pm = context.getPackageManager();
        // Flags 0 means no extra match filtering is requested.
        List<ResolveInfo> resolveInfoList = pm.queryIntentActivities(activityIntent, 0);
        return resolveInfoList;
    }

    /**
     * 获取支持外部广告的应用的包名列表
     */
    public static List<String> listAdPackages(Context context) {
        List<ResolveInfo> adActivities = queryAdActivities(context);
        List<String> resultPkgNames = null;
        // Returns null, not an empty list, when no activity matches.
        if (adActivities != null && !adActivities.isEmpty()) {
            resultPkgNames = new ArrayList<>();
            for (ResolveInfo adActivity : adActivities) {
                resultPkgNames.add(adActivity.activityInfo.packageName);
            }
        }
        return resultPkgNames;
    }

    /**
     * 获取指定应用包名的version code
     */
    public static int getVersionCode(Context context, String pkgName) {
        try {
            // A package that is not installed makes getPackageInfo throw, which is caught and
            // turned into 0.
            return context.getPackageManager().getPackageInfo(pkgName, 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
