/*
 * Handles type "miniprogram" by reading sourceId, path and an isRelease flag from the param object
 * and passing them to MiniProgramLauncher.launch. It returns true after the call; any parse or
 * lookup exception is printed and gives false.
 */
package com.bytedance.bdtracker;

import android.content.Context;
import android.text.TextUtils;

import com.obraren.sceneadsdk.processor.annotation.SceneSdkDoLaunch;

import org.json.JSONObject;

@SceneSdkDoLaunch
public class MiniProgramHandler extends AbstractLaunchHandler {
    @Override
    public boolean tryHandle(Context context, String params) {
        try{
            JSONObject jsonObject = new JSONObject(params);
            String type = jsonObject.optString("type");
            if(!TextUtils.isEmpty(type)
                    && type.equals("miniprogram")){

                // param is required: when it is missing, paramJson is null, the next line throws,
                // and the catch makes the method return false.
                JSONObject paramJson = jsonObject.optJSONObject("param");
                String sourceId = paramJson.optString("sourceId");
                String path = paramJson.optString("path");
                // 是否是正式环境
                boolean isRelease = paramJson.optBoolean("isRelease", true);

                MiniProgramLauncher.launch(context, sourceId, path, isRelease);
                return true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }
}
