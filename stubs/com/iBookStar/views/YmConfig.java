// Stand-in for the iBookStar novel-reader SDK (not served): the reader does not exist here, so
// openReader opens nothing.
package com.iBookStar.views;

import android.content.Context;

public class YmConfig {
    private static Context context;
    private static String appId;

    public static void init(Context ctx, String id) {
        context = ctx;
        appId = id;
    }

    public static void setTitleBarColors(int background, int text) {
    }

    public static void openReader() {
    }
}
