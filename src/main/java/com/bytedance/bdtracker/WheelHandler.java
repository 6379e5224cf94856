/*
 * Handles type "wheel" by starting WheelActivity in a new task, optionally carrying a
 * WheelConfigBean built from the param object, then returns true. Other types and parse failures
 * print the exception and return false.
 */
package com.bytedance.bdtracker;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.obraren.sceneadsdk.processor.annotation.SceneSdkDoLaunch;
import com.obraren.sceneadsdk.wheel.WheelActivity;
import com.obraren.sceneadsdk.wheel.data.WheelConfigBean;

import org.json.JSONObject;

@SceneSdkDoLaunch
public class WheelHandler extends AbstractLaunchHandler {

    @Override
    public boolean tryHandle(Context context, String params) {
        try{
            JSONObject jsonObject = new JSONObject(params);
            String type = jsonObject.optString("type");
            if(!TextUtils.isEmpty(type)
                    && type.equals("wheel")){
                JSONObject paramJson = jsonObject.optJSONObject("param");

                Intent intent = new Intent();
                // Without param, the activity starts with no configJsonObject extra.
                if (paramJson != null) {
                    // JSON.parseObject converts the param text into the bean. If that throws, the
                    // catch returns false before any activity is launched.
                    intent.putExtra("configJsonObject", JSON.parseObject(paramJson.toString(),WheelConfigBean.class));
                }
                intent.setClass(context, WheelActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppInstallUtil.launch(context,intent);
                return true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }
}
