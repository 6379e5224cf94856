/*
 * Handles type "scenesdk_sign" by passing an optional start_from value from param to
 * ActivityLauncher.startSignFuli, then returns true. Other types and parse failures give false,
 * with the exception printed.
 */
package com.bytedance.bdtracker;

import android.content.Context;
import android.text.TextUtils;

import com.obraren.sceneadsdk.processor.annotation.SceneSdkDoLaunch;

import org.json.JSONObject;

@SceneSdkDoLaunch
public class SceneSdkSignHandler extends AbstractLaunchHandler {

    @Override
    public boolean tryHandle(Context context, String params) {
        try{
            JSONObject jsonObject = new JSONObject(params);
            String type = jsonObject.optString("type");
            if(!TextUtils.isEmpty(type)
                    && type.equals("scenesdk_sign")){

                JSONObject paramJson = jsonObject.optJSONObject("param");
                // Null when param is absent and an empty string when param lacks start_from;
                // either value is passed on unchanged.
                String startFrom = null;
                if (paramJson != null) {
                    startFrom = paramJson.optString("start_from");
                }

                ActivityLauncher.startSignFuli(context, startFrom);
                return true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }
}
