// Stand-in for the scene-ad SDK's first sign-in reward dialog (SDK not served): a plain dialog with
// the awarded coins.
package com.obraren.sceneadsdk.jddFirstDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.bytedance.bdtracker.SceneAd;

public class JddFirstDialog {

    public static void show(Context context, int awardCoin, long awardTime) {
        Activity activity = context instanceof Activity ? (Activity) context : SceneAd.getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage("+" + awardCoin)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
