/*
 * Handles type "tuia" by passing param.slotId to ActivityLauncher.startTuiaAd. Malformed JSON or
 * null params print the exception and return false.
 */
package com.bytedance.bdtracker;

import android.content.Context;
import android.text.TextUtils;

import com.obraren.sceneadsdk.processor.annotation.SceneSdkDoLaunch;

import org.json.JSONObject;

/**
 * 推啊广告位
 */

@SceneSdkDoLaunch
public class TuiaHandler extends AbstractLaunchHandler {
    @Override
    public boolean tryHandle(Context context, String params) {
        try{
            JSONObject jsonObject = new JSONObject(params);
            String type = jsonObject.optString("type");
            if(!TextUtils.isEmpty(type)
                    && type.equals("tuia")){
                JSONObject param = jsonObject.optJSONObject("param");
                // A missing param or an empty slotId starts nothing, yet the type match alone
                // makes the method return true.
                if (param != null) {
                    String slotId = param.optString("slotId");
                    if (!TextUtils.isEmpty(slotId)) {
                        ActivityLauncher.startTuiaAd(context, slotId, 0);
                    }
                }
                return true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }
}
