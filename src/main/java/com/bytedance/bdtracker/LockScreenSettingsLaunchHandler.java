/*
 * For the "lockerSetting" type, starts the lock-screen settings activity in a new task and returns
 * true. Any other type, or text that is not a JSON object, returns false so the next handler is
 * asked.
 */
package com.bytedance.bdtracker;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obraren.sceneadsdk.lockscreen.LockScreenSettingsActivity;
import com.obraren.sceneadsdk.processor.annotation.SceneSdkDoLaunch;

import org.json.JSONObject;

@SceneSdkDoLaunch
public class LockScreenSettingsLaunchHandler extends AbstractLaunchHandler {
    @Override
    public boolean tryHandle(Context context, String str) {
        try {
            JSONObject object = new JSONObject(str);
            String type = object.optString("type");
            if (!TextUtils.isEmpty(type) && type.equals(LaunchConstants.LaunchTypes.lockerSettingType)) {
                Intent intent = new Intent();
                intent.setClass(context, LockScreenSettingsActivity.class);
                // setFlags replaces any earlier flags, and NEW_TASK lets a non-Activity context
                // start the screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppInstallUtil.startActivity(context, intent);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
