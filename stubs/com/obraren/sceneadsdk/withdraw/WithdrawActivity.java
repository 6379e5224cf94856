// Stand-in for the scene-ad SDK's cash-out page (SDK not served): an empty page.
package com.obraren.sceneadsdk.withdraw;

import android.app.Activity;

public class WithdrawActivity extends Activity {
}
