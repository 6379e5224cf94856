/*
 * Handles type "pipi_game" by starting PipiGameActivity in a new task through
 * AppInstallUtil.launch, then returns true. Malformed JSON or null params print the exception and
 * return false.
 */
package com.bytedance.bdtracker;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obraren.sceneadsdk.ad.loader.pipigame.PipiGameActivity;
import com.obraren.sceneadsdk.processor.annotation.SceneSdkDoLaunch;

import org.json.JSONObject;

@SceneSdkDoLaunch
public class PipiGameHandler extends AbstractLaunchHandler {

    @Override
    public boolean tryHandle(Context context, String params) {
        try {
            JSONObject jsonObject = new JSONObject(params);
            String type = jsonObject.optString("type");
            // optString never returns null, so a missing type is an empty string, which
            // TextUtils.equals rejects.
            if (TextUtils.equals(type, "pipi_game")){
                Intent intent = new Intent();
                intent.setClass(context, PipiGameActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppInstallUtil.launch(context,intent);
                return true;
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
