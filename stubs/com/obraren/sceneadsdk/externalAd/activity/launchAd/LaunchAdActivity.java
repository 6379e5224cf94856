// Stand-in for the scene-ad SDK's external launch-ad page (SDK not served): an empty page.
package com.obraren.sceneadsdk.externalAd.activity.launchAd;

import android.app.Activity;

public class LaunchAdActivity extends Activity {
    public static final String EXTRA_CONFIG = "extra_config";
}
