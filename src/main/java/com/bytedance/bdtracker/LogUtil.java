/*
 * Static logging helpers that forward to android.util.Log only when SceneAd.isDebugMode() was true
 * at class load. Each method substitutes the tag "xmscenesdk" when the tag is null. Warnings are
 * also appended to AppConfig.Paths.LOG_FILE through FileLogWriter. The message methods drop null
 * messages, while the exception and error methods print the stack trace only when there is no
 * message.
 */
package com.bytedance.bdtracker;

import android.util.Log;

public class LogUtil {

    /**
     * Read once during class initialisation; changing debug mode later does not turn logging on or
     * off.
     */
    private static final boolean DEBUG = SceneAd.isDebugMode();
    private static final String TAG = "xmscenesdk";

    /**
     * Print exception information
     *
     * @param ex .
     */
    public static void logException(String tag, Exception ex) {

        if (tag == null) {
            tag = TAG;
        }

        if (DEBUG) {
            // When a message exists, only the message is logged and the stack trace is not
            // printed.
            String errorMessage = ex.getMessage();
            if (errorMessage == null) {
                ex.printStackTrace();
            } else {
                Log.e(tag, errorMessage);
            }
        }
    }

    /**
     * Print error information
     *
     * @param error .
     */
    public static void logError(String tag, Error error) {

        if (tag == null) {
            tag = TAG;
        }

        if (DEBUG) {
            String errorMessage = error.getMessage();
            if (errorMessage == null) {
                error.printStackTrace();
            } else {
                Log.e(tag, errorMessage);
            }
        }
    }


    /**
     * Print error information
     *
     * @param message .
     */
    public static void logErrorMessage(String tag, String message) {

        if (tag == null) {
            tag = TAG;
        }

        // A null message returns before the debug check, so nothing is logged in any mode.
        if (message == null) return;
        if (DEBUG) {
            Log.e(tag, message);
        }
    }

    /**
     * Print info information
     *
     * @param message .
     */
    public static void logInfo(String tag, String message) {

        if (tag == null) {
            tag = TAG;
        }

        if (message == null) return;
        if (DEBUG) {
            Log.i(tag, message);
        }
    }

    /**
     * Print debugging information
     *
     * @param message .
     */
    public static void logDebug(String tag, String message) {

        if (tag == null) {
            tag = TAG;
        }

        if (message == null) return;
        if (DEBUG) {
            Log.d(tag, message);
        }
    }

    /**
     * Print warning information
     *
     * @param message .
     */
    public static void logWarn(String tag, String message) {

        if (tag == null) {
            tag = TAG;
        }

        if (message == null) return;
        if (DEBUG) {
            Log.w(tag, message);
            // Each warning becomes one "tag-----message" line ending in "\r\n", and it is written
            // only in debug mode.
            FileLogWriter.appendToFile(AppConfig.Paths.LOG_FILE, tag + "-----" + message + "\r\n");
        }
    }

    /**
     * Print verbose information
     *
     * @param message .
     */
    public static void logVerbose(String tag, String message) {

        if (tag == null) {
            tag = TAG;
        }

        if (message == null) return;
        if (DEBUG) {
            Log.v(tag, message);
        }
    }
}
