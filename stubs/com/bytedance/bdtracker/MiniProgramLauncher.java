// Stand-in for the WeChat open SDK's mini-program launch (not served): there is no WeChat to hand
// the request to, so the launch is logged and nothing opens.
package com.bytedance.bdtracker;

import android.content.Context;
import android.util.Log;

public class MiniProgramLauncher {

    public static void launch(Context context, String sourceId, String path, boolean isRelease) {
        Log.i("MiniProgramLauncher", "open mini program " + sourceId + " " + path);
    }

    public static void launch(Context context, String sourceId, String path, String imgUrl, String title,
                              boolean isRelease) {
        Log.i("MiniProgramLauncher", "share mini program " + sourceId + " " + path + " " + title);
    }
}
