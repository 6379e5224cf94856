// Stand-in for the scene-ad SDK's sign-in dialog page (extra "configJsonObject") (SDK not served): an empty page.
package com.obraren.sceneadsdk.qzxSignInDialog;

import android.app.Activity;

public class QzxSignInDialog extends Activity {
}
