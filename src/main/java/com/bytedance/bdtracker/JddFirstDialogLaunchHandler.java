/*
 * On the "jddFirstDialog" type, calls SceneAd.openLockWelfare and claims the request; the context
 * and any param are ignored. Non-matching or unparsable input returns false, passing the string
 * down the chain.
 */
package com.bytedance.bdtracker;

import android.content.Context;
import android.text.TextUtils;

import com.obraren.sceneadsdk.processor.annotation.SceneSdkDoLaunch;

import org.json.JSONObject;

@SceneSdkDoLaunch
public class JddFirstDialogLaunchHandler extends AbstractLaunchHandler {
    @Override
    public boolean tryHandle(Context context, String str) {
        try {
            JSONObject object = new JSONObject(str);
            String type = object.optString("type");
            if (!TextUtils.isEmpty(type) && type.equals(LaunchConstants.LaunchTypes.jddFirstDialogType)) {
                SceneAd.openLockWelfare();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
