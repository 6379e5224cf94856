// Stand-in for the Umeng analytics SDK (not served): page and event hooks; they record nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String viewName) {
    }

    public static void onPageEnd(String viewName) {
    }

    public static void onEvent(Context context, String eventId) {
    }
}
