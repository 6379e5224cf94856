// Stand-in for the scene-ad SDK's sign-in dialog page, Zjtx style (extra "configString") (SDK not served): an empty page.
package com.obraren.sceneadsdk.zjtxSignInDialog;

import android.app.Activity;

public class ZjtxSignInDialog extends Activity {
}
