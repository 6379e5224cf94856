/*
 * Handles launch requests whose JSON type is "luckReversal" by starting LuckyReversalActivity
 * through AppInstallUtil.launch, then returns true. Other types, malformed JSON and null params
 * give false; exceptions are printed and swallowed.
 */
package com.bytedance.bdtracker;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obraren.sceneadsdk.luck_reversal.LuckyReversalActivity;
import com.obraren.sceneadsdk.processor.annotation.SceneSdkDoLaunch;

import org.json.JSONObject;

@SceneSdkDoLaunch
public class LuckyReversalHandler extends AbstractLaunchHandler {

    @Override
    public boolean tryHandle(Context context, String params) {
        try{
            JSONObject jsonObject = new JSONObject(params);
            String type = jsonObject.optString("type");
            if(!TextUtils.isEmpty(type)
                    && type.equals("luckReversal")){
                Intent intent = new Intent();
                intent.setClass(context, LuckyReversalActivity.class);
                // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
                // context that is not an Activity, such as the application context.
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
