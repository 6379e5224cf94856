// Stand-in for the scene-ad SDK's lucky-reversal game page (SDK not served): an empty page.
package com.obraren.sceneadsdk.luck_reversal;

import android.app.Activity;

public class LuckyReversalActivity extends Activity {
}
