/*
 * Handles type "wall" by starting OfferwallActivity in a new task through AppInstallUtil.launch,
 * then returns true. Other types, malformed JSON or null params print the exception and return
 * false.
 */
package com.bytedance.bdtracker;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obraren.sceneadsdk.offerwall.OfferwallActivity;
import com.obraren.sceneadsdk.processor.annotation.SceneSdkDoLaunch;

import org.json.JSONObject;

@SceneSdkDoLaunch
public class OfferwallHandler extends AbstractLaunchHandler {

    @Override
    public boolean tryHandle(Context context, String params) {
        try{
            JSONObject jsonObject = new JSONObject(params);
            String type = jsonObject.optString("type");
            if(!TextUtils.isEmpty(type)
                    && type.equals("wall")){
                Intent intent = new Intent();
                intent.setClass(context, OfferwallActivity.class);
                // The new-task flag is needed because the context may not be an Activity.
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
