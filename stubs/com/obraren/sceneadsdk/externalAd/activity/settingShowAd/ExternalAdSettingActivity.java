// Stand-in for the scene-ad SDK's external-ad settings page (SDK not served): an empty page.
package com.obraren.sceneadsdk.externalAd.activity.settingShowAd;

import android.app.Activity;

public class ExternalAdSettingActivity extends Activity {
}
