// Stand-in for the scene-ad SDK's lock-screen settings page (SDK not served): an empty page.
package com.obraren.sceneadsdk.lockscreen;

import android.app.Activity;

public class LockScreenSettingsActivity extends Activity {
}
