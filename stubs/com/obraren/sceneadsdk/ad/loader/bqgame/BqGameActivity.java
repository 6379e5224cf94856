// Stand-in for the scene-ad SDK's game list page of the game SDK (SDK not served): an empty page.
package com.obraren.sceneadsdk.ad.loader.bqgame;

import android.app.Activity;

public class BqGameActivity extends Activity {
}
