/*
 * Handles type "video" by starting VideoNewsHomeActivity in a new task through
 * AppInstallUtil.launch, then returns true. Other types, malformed JSON and null params return
 * false after the exception is printed.
 */
package com.bytedance.bdtracker;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obraren.sceneadsdk.news_video.VideoNewsHomeActivity;
import com.obraren.sceneadsdk.processor.annotation.SceneSdkDoLaunch;

import org.json.JSONObject;

/**
 * 视频首页的activity
 */
@SceneSdkDoLaunch
public class VideoNewsHandler extends AbstractLaunchHandler {
    @Override
    public boolean tryHandle(Context context, String params) {
        try{
            JSONObject jsonObject = new JSONObject(params);
            String type = jsonObject.optString("type");
            if(!TextUtils.isEmpty(type)
                    && type.equals("video")){
                Intent intent = new Intent(context,VideoNewsHomeActivity.class);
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
