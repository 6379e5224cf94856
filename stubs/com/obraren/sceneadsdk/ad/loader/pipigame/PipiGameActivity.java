// Stand-in for the scene-ad SDK's Pipi game page (SDK not served): an empty page.
package com.obraren.sceneadsdk.ad.loader.pipigame;

import android.app.Activity;

public class PipiGameActivity extends Activity {
}
