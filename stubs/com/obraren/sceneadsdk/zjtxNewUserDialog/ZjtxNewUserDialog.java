// Stand-in for the scene-ad SDK's new-user dialog page (extra "configString") (SDK not served): an empty page.
package com.obraren.sceneadsdk.zjtxNewUserDialog;

import android.app.Activity;

public class ZjtxNewUserDialog extends Activity {
}
