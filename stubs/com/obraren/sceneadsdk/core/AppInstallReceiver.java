// Stand-in for the scene-ad SDK's package-added receiver (SDK not served): it logs the installed
// package; the offer-wall reward that followed is not part of this build.
package com.obraren.sceneadsdk.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class AppInstallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && intent.getData() != null) {
            Log.i("AppInstallReceiver", "installed " + intent.getData().getSchemeSpecificPart());
        }
    }
}
