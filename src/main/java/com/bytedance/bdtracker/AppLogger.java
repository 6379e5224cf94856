package com.bytedance.bdtracker;

import android.util.Log;

/**
 * 记账模块的调试日志（仅调试模式输出）
 */
public class AppLogger {
    private static final String TAG = "jdd";

    public static void info(String message) {
        if (DebugFlags.isEnabled()) {
            Log.i(TAG, String.valueOf(message));
        }
    }
}
