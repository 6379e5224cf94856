// Stand-in for the scene-ad SDK's reward dialog page (extra "configString" or "configJsonObject") (SDK not served): an empty page.
package com.obraren.sceneadsdk.WinningDialog;

import android.app.Activity;

public class GeneralWinningDialog extends Activity {
}
