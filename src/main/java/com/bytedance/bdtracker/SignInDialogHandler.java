/*
 * Handles type "signInDialog" only when a param object is present, starting one of two dialog
 * activities with param.config as the configString extra. A param.type of 1 selects
 * ZjtxSignInDialog. Any other value, including a missing type (optInt gives 0), selects
 * SignInDialog. Without param, the request is not claimed and false is returned.
 */
package com.bytedance.bdtracker;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obraren.sceneadsdk.processor.annotation.SceneSdkDoLaunch;
import com.obraren.sceneadsdk.signInDialog.SignInDialog;
import com.obraren.sceneadsdk.zjtxSignInDialog.ZjtxSignInDialog;

import org.json.JSONObject;

@SceneSdkDoLaunch
public class SignInDialogHandler extends AbstractLaunchHandler {

    @Override
    public boolean tryHandle(Context context, String params) {
        try{
            JSONObject jsonObject = new JSONObject(params);
            String type = jsonObject.optString("type");
            if(!TextUtils.isEmpty(type)
                    && type.equals("signInDialog")){
                JSONObject param = jsonObject.optJSONObject("param");
                if (param != null) {
                    Intent intent;
                    // Example: {"type":"signInDialog","param":{"type":1,"config":"x"}} opens
                    // ZjtxSignInDialog with configString "x"; a param type of 2, or none, opens
                    // SignInDialog.
                    if (param.optInt("type") == 1) {
                        intent = new Intent(context,ZjtxSignInDialog.class);
                        // optString turns a missing config into an empty string, so the extra is
                        // never null.
                        intent.putExtra("configString", param.optString("config"));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        AppInstallUtil.launch(context,intent);
                    } else {
                        intent = new Intent();
                        intent.setClass(context, SignInDialog.class);
                        intent.putExtra("configString", param.optString("config"));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        AppInstallUtil.launch(context,intent);
                    }
                    return true;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }
}
