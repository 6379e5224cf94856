// Stand-in for the scene-ad SDK's window helper (SDK not served): lays the screen under a
// translucent status bar.
package com.obraren.sceneadsdk.util.window;

import android.app.Activity;
import android.view.WindowManager;

public class WindowHelper {
    public static void apply(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
}
