/*
 * Writes debug messages to Logcat at error priority, and each method uses its own fixed tag. Every
 * method drops the message when logging is off or when the message is null or empty, so calls can
 * stay in place when the flag is false.
 */
package com.bytedance.bdtracker;

import android.text.TextUtils;
import android.util.Log;

/**
 * 日志辅助类
 */
public class Logger {
    /**
     * Read once when the class loads, so a later change to the flag source does not affect a
     * Logger that is already loaded.
     */
    public static final boolean ENABLED = DebugFlags.isEnabled();

    /**
     * 以 cpt 标签打印控制台信息
     *
     * @param message 控制台打印的信息
     */
    public static void logCpt(String message) {
        // The flag is checked first, so the emptiness test is skipped when logging is off.
        if (ENABLED && hasContent(message)) {
            // Log.e is used for every tag, so these messages still show under an error-only Logcat
            // filter.
            Log.e("cpt", message);
        }
    }

    /**
     * 用于监控product相关的控制台信息
     *
     * @param message 控制台打印的信息
     */
    public static void logProduct(String message) {
        if (ENABLED && hasContent(message)) {
            Log.e("productLog", message);
        }
    }

    /**
     * 用于监控淘宝相关的控制台信息
     *
     * @param message 控制台打印的信息
     */
    public static void logTaobao(String message) {
        if (ENABLED && hasContent(message)) {
            Log.e("taobaoLog", message);
        }
    }

    /**
     * 用于监控登录相关的控制台信息
     *
     * @param message 控制台打印的信息
     */
    public static void logLogin(String message) {
        if (ENABLED && hasContent(message)) {
            Log.e("loginLog", message);
        }
    }

    /**
     * 用于监控url相关的控制台信息
     *
     * @param message 控制台打印的信息
     */
    public static void logUrl(String message) {
        if (ENABLED && hasContent(message)) {
            Log.e("urlLog", message);
        }
    }

    /**
     * 用于监控web操作的控制台信息
     *
     * @param message 控制台打印的信息
     */
    public static void logWeb(String message) {
        if (ENABLED && hasContent(message)) {
            Log.e("webLog", message);
        }
    }

    /**
     * 用于监控header相关的控制台信息
     *
     * @param message 控制台打印的信息
     */
    public static void logHeader(String message) {
        if (ENABLED && hasContent(message)) {
            Log.e("headerLog", message);
        }
    }

    /**
     * 用于监控push相关的控制台信息
     *
     * @param message 控制台打印的信息
     */
    public static void logPush(String message) {
        if (ENABLED && hasContent(message)) {
            Log.e("pushLog", message);
        }
    }

    /**
     * 用于监控community相关的控制台信息
     *
     * @param message 控制台打印的信息
     */
    public static void logCommunity(String message) {
        if (ENABLED && hasContent(message)) {
            Log.e("communityLog", message);
        }
    }

    /**
     * 用于监控income相关的控制台信息
     *
     * @param message 控制台打印的信息
     */
    public static void logIncome(String message) {
        if (ENABLED && hasContent(message)) {
            Log.e("incomeLog", message);
        }
    }

    /**
     * 用于监控friends相关的控制台信息
     *
     * @param message 控制台打印的信息
     */
    public static void logFriends(String message) {
        if (ENABLED && hasContent(message)) {
            Log.e("friendsLog", message);
        }
    }

    /**
     * 用于监控webFragment的控制台信息
     *
     * @param message 控制台打印的信息
     */
    public static void logWebFragment(String message) {
        if (ENABLED && hasContent(message)) {
            Log.e("webFragmentLog", message);
        }
    }

    /**
     * 用于监控订单相关的控制台信息
     *
     * @param message 控制台打印的信息
     */
    public static void logOrder(String message) {
        if (ENABLED && hasContent(message)) {
            Log.e("orderLog", message);
        }
    }

    //渠道相关
    public static void logChannel(String message) {
        // This uses the same guard and priority as the other methods and differs only in its tag.
        // A new topic means copying one of these methods with a new tag.
        if (ENABLED && hasContent(message)) {
            Log.e("channelLog", message);
        }
    }

    /**
     * Catch-all for messages with no topic; it uses the plain tag log.
     */
    public static void log(String message) {
        if (ENABLED && hasContent(message)) {
            Log.e("log", message);
        }
    }

    /**
     * TextUtils.isEmpty is true for both null and a zero-length string, so either one is dropped.
     * Whitespace-only text still passes.
     */
    private static boolean hasContent(String message) {
        return !TextUtils.isEmpty(message);
    }

}
