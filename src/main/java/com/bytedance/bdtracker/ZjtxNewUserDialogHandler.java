/*
 * Handles type "zjtxNewUserDialog" by starting ZjtxNewUserDialog in a new task with param.config
 * as the configString extra. A matching request without a param object is not claimed. Failures
 * print the exception and return false.
 */
package com.bytedance.bdtracker;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obraren.sceneadsdk.processor.annotation.SceneSdkDoLaunch;
import com.obraren.sceneadsdk.zjtxNewUserDialog.ZjtxNewUserDialog;

import org.json.JSONObject;

@SceneSdkDoLaunch
public class ZjtxNewUserDialogHandler extends AbstractLaunchHandler {
    @Override
    public boolean tryHandle(Context context, String params) {
        try{
            JSONObject jsonObject = new JSONObject(params);
            String type = jsonObject.optString("type");
            if(!TextUtils.isEmpty(type)
                    && type.equals("zjtxNewUserDialog")){

                JSONObject param = jsonObject.optJSONObject("param");
                // Without param, no activity starts and the method falls through to return false.
                if (param != null) {
                    Intent intent = new Intent();
                    intent.setClass(context, ZjtxNewUserDialog.class);
                    // optString gives an empty string when config is missing, so the extra is
                    // never null.
                    intent.putExtra("configString", param.optString("config"));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    AppInstallUtil.launch(context,intent);
                    return true;
                }

            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }
}
