// Stand-in for the scene-ad SDK's first sign-in reward dialog (SDK not served): a plain dialog with
// the awarded coins and the award's time.
package com.obraren.sceneadsdk.jddFirstDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.bytedance.bdtracker.SceneAd;

import java.text.DateFormat;
import java.util.Date;

public class JddFirstDialog {

    public static void show(Context context, int awardCoin, long awardTime) {
        Activity activity = context instanceof Activity ? (Activity) context : SceneAd.getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(DateFormat.getDateTimeInstance().format(new Date(awardTime)))
                .setMessage("+" + awardCoin)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
