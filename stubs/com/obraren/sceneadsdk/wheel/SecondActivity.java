// Stand-in for the scene-ad SDK's second test page that the wheel test screen opens (SDK not
// served): an empty page.
package com.obraren.sceneadsdk.wheel;

import android.app.Activity;

public class SecondActivity extends Activity {
}
