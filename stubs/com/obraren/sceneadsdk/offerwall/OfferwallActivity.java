// Stand-in for the scene-ad SDK's offer-wall page (SDK not served): an empty page.
package com.obraren.sceneadsdk.offerwall;

import android.app.Activity;

public class OfferwallActivity extends Activity {
}
