// Stand-in for the Xiaomi push SDK's Logger (not served): the stand-in logs nothing.
package com.bytedance.bdtracker;

import android.content.Context;

public class XiaomiPushLogger {
    public static void setLogger(Context context, XiaomiLoggerInterface newLogger) {
    }
}
