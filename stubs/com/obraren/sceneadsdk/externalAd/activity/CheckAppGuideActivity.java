// Stand-in for the scene-ad SDK's app-check guide page (SDK not served): an empty page that
// records that the guide was opened.
package com.obraren.sceneadsdk.externalAd.activity;

import android.app.Activity;
import android.os.Bundle;

public class CheckAppGuideActivity extends Activity {
    public static boolean hasChecked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hasChecked = true;
    }
}
