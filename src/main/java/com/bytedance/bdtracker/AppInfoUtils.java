package com.bytedance.bdtracker;

import android.content.Context;

/**
 * 应用信息
 */
public class AppInfoUtils {
    /**
     * 应用的 ApplicationInfo.flags（如是否可调试）
     */
    public static int getAppFlag(Context context) {
        return context == null ? 0 : context.getApplicationInfo().flags;
    }
}
