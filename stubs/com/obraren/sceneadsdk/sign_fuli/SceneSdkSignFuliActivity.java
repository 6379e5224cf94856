// Stand-in for the scene-ad SDK's sign-in welfare page (extra "start_from") (SDK not served): an empty page.
package com.obraren.sceneadsdk.sign_fuli;

import android.app.Activity;

public class SceneSdkSignFuliActivity extends Activity {
}
