/*
 * Opens one of two winning-dialog activities for the "generalDialog" type, choosing by the param's
 * version and passing its config string as an extra.
 */
package com.bytedance.bdtracker;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obraren.sceneadsdk.WinningDialog.GeneralWinningDialog;
import com.obraren.sceneadsdk.WinningDialog.GeneralWinningDialog2;
import com.obraren.sceneadsdk.processor.annotation.SceneSdkDoLaunch;

import org.json.JSONObject;

@SceneSdkDoLaunch
public class GeneralDialogLaunchHandler extends AbstractLaunchHandler {
    @Override
    public boolean tryHandle(Context context, String str) {
        try {
            JSONObject object = new JSONObject(str);
            String type = object.optString("type");
            if (!TextUtils.isEmpty(type) && type.equals(LaunchConstants.LaunchTypes.generalDialogType)) {
                JSONObject paramObject = object.optJSONObject("param");
                // A missing or non-object param makes the handler decline, so the chain continues
                // even though the type matched.
                if (paramObject != null) {
                    int version = paramObject.optInt("version");

                    Intent intent = new Intent();
                    // optInt yields 0 when version is absent, so only an exact 2 picks
                    // GeneralWinningDialog2; 1, 3 or a missing version all open
                    // GeneralWinningDialog.
                    if (version == 2) {
                        intent.setClass(context, GeneralWinningDialog2.class);
                    } else {
                        intent.setClass(context, GeneralWinningDialog.class);
                    }
                    // config is read as a string, and an absent key gives "" per optString.
                    intent.putExtra("configString", paramObject.optString("config"));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    AppInstallUtil.startActivity(context, intent);
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
