// Stand-in for the launch table the scene-ad SDK's build generates from the @SceneSdkDoLaunch2
// handlers (its annotation processor does not run in this build): LaunchRouter calls it by
// reflection when no chain handler took a launch; the one such handler is JumpMessageHandler.
package com.obraren.sceneadsdk.launch;

import android.content.Context;

import com.bytedance.bdtracker.JumpMessageHandler;
import com.bytedance.bdtracker.LaunchHandler;

public class HandleDoLaunch2 {
    private static final LaunchHandler HEAD = new JumpMessageHandler();

    public static boolean launch(Context context, String params) {
        return HEAD.handle(context, params);
    }
}
