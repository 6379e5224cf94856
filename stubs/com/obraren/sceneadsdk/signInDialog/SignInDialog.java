// Stand-in for the scene-ad SDK's sign-in dialog page (extra "configString" or "configJsonObject") (SDK not served): an empty page.
package com.obraren.sceneadsdk.signInDialog;

import android.app.Activity;

public class SignInDialog extends Activity {
}
