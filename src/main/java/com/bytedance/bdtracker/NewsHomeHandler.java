/*
 * Handles type "news" by starting NewsHomeActivity in a new task via AppInstallUtil.launch, then
 * returns true. Requests of other types, malformed JSON and null params return false after the
 * exception is printed.
 */
package com.bytedance.bdtracker;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obraren.sceneadsdk.news.home.NewsHomeActivity;
import com.obraren.sceneadsdk.processor.annotation.SceneSdkDoLaunch;

import org.json.JSONObject;

/**
 * 资讯首页的activity
 */
@SceneSdkDoLaunch
public class NewsHomeHandler extends AbstractLaunchHandler {
    @Override
    public boolean tryHandle(Context context, String params) {
        try{
            JSONObject jsonObject = new JSONObject(params);
            String type = jsonObject.optString("type");
            if(!TextUtils.isEmpty(type)
                    && type.equals("news")){
                Intent intent = new Intent();
                intent.setClass(context, NewsHomeActivity.class);
                // A new task is needed because the context may be the application context rather
                // than an Activity.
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
