// Stand-in for the scene-ad SDK's novel-reader setup (reader SDK not served): it keeps the app id.
package com.obraren.sceneadsdk.ad.loader.ymnovel;

import android.content.Context;

import com.iBookStar.views.YmConfig;

public class YmnovelInitApplication {

    public static void init(Context context, String appId) {
        YmConfig.init(context.getApplicationContext(), appId);
    }
}
