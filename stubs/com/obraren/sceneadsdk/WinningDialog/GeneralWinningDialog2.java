// Stand-in for the scene-ad SDK's reward dialog page, version 2 (SDK not served): an empty page.
package com.obraren.sceneadsdk.WinningDialog;

import android.app.Activity;

public class GeneralWinningDialog2 extends Activity {
}
