/*
 * Handles launch requests whose JSON type is "bqgame" by opening a game asynchronously, then
 * returns true. Any other type, malformed JSON or null params gives false, because the parse
 * exception is caught and printed.
 */
package com.bytedance.bdtracker;

import android.content.Context;
import android.text.TextUtils;

import com.obraren.sceneadsdk.processor.annotation.SceneSdkDoLaunch;

import org.json.JSONObject;

@SceneSdkDoLaunch
public class BqGameHandler2 extends AbstractLaunchHandler {
    @Override
    public boolean tryHandle(Context context, String params) {
        try{
            JSONObject jsonObject = new JSONObject(params);
            String type = jsonObject.optString("type");
            if(!TextUtils.isEmpty(type) && type.equals("bqgame")) {
                JSONObject paramObject = jsonObject.optJSONObject("param");
                // Stays null when the param object is missing; if param exists without gameId,
                // optString gives an empty string instead.
                String gameId = null;
                if (paramObject != null) {
                    gameId = paramObject.optString("gameId");
                }
                // The SDK application from SceneAd is used here, not the context passed to
                // tryHandle.
                BqGameHandler.openGameAsync(SceneAd.getApplication(), gameId);
                return true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }
}
