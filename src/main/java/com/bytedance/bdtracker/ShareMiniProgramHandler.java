/*
 * Handles type "share_miniprogram" by reading sourceId, path, imgUrl, title and isRelease from
 * param and passing them to MiniProgramLauncher.launch. isRelease defaults to true when absent,
 * and the other strings become empty. True follows the call; exceptions give false.
 */
package com.bytedance.bdtracker;

import android.content.Context;
import android.text.TextUtils;

import com.obraren.sceneadsdk.processor.annotation.SceneSdkDoLaunch;

import org.json.JSONObject;

@SceneSdkDoLaunch
public class ShareMiniProgramHandler extends AbstractLaunchHandler {
    @Override
    public boolean tryHandle(Context context, String params) {
        try{
            JSONObject jsonObject = new JSONObject(params);
            String type = jsonObject.optString("type");
            if(!TextUtils.isEmpty(type)
                    && type.equals("share_miniprogram")){

                // param is required: if it is missing, paramJson is null, the next line throws,
                // and the catch returns false.
                JSONObject paramJson = jsonObject.optJSONObject("param");
                String sourceId = paramJson.optString("sourceId");
                String path = paramJson.optString("path");
                String imgUrl = paramJson.optString("imgUrl");
                String title = paramJson.optString("title");
                // 是否是正式环境
                boolean isRelease = paramJson.optBoolean("isRelease", true);

                MiniProgramLauncher.launch(context, sourceId, path, imgUrl, title, isRelease);
                return true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }
}
