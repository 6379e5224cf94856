/*
 * Handles type "launch_main" by starting the host app's main activity, taken from SceneAd's
 * config, directly with context.startActivity. Exceptions are swallowed without logging and give
 * false.
 */
package com.bytedance.bdtracker;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obraren.sceneadsdk.processor.annotation.SceneSdkDoLaunch;

import org.json.JSONObject;

@SceneSdkDoLaunch
public class MainLaunchHandler extends AbstractLaunchHandler {

    @Override
    public boolean tryHandle(Context context, String params) {
        try{
            JSONObject jsonObject = new JSONObject(params);
            String type = jsonObject.optString("type");
            if(!TextUtils.isEmpty(type)
                    && type.equals("launch_main")){
                // With no config or no main activity class, nothing starts, but the request still
                // counts as handled and true is returned.
                if (SceneAd.getConfig() != null && SceneAd.getConfig().getMainActivityClass() != null) {
                    Intent intent = new Intent(context, SceneAd.getConfig().getMainActivityClass());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
                return true;
            }
        }catch (Exception e){}
        return false;
    }
}
