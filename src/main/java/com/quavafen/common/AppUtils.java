package com.quavafen.common;

import android.content.Context;

import com.bytedance.bdtracker.AppInstallUtil;

/**
 * Facts about the running app.
 */
public class AppUtils {
    /** The main process is the one named after the package. */
    public static boolean isMainProcess(Context context) {
        return context.getPackageName().equals(AppInstallUtil.getProcessName(context));
    }
}
