/*
 * Reports whether an app is installed by asking the PackageManager for its package info with no
 * extra flags; any exception from that lookup counts as not installed.
 */
package com.bytedance.bdtracker;

import android.content.Context;
import android.content.pm.PackageInfo;

public class AppInstallChecker {
    public static boolean isPackageInstalled(Context context, String packageName) {
        boolean result = false;
        PackageInfo info = null;
        try {
            // An unknown package makes this call throw instead of returning null, so the catch
            // below is the usual not-installed path.
            info = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (info != null) {
            result = true;
        }
        return result;
    }

    public static boolean isWeChatInstalled(Context context) {
        return isPackageInstalled(context, "com.tencent.mm");
    }

    public static boolean isQqInstalled(Context context) {
        return isPackageInstalled(context, "com.tencent.mobileqq");
    }

    public static boolean isWeiboInstalled(Context context) {
        return isPackageInstalled(context, "com.sina.weibo");
    }
}
