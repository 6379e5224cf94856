/*
 * Opens the withdraw screen for the "exchange" launch type and stops the chain. Any other type, or
 * a string that is not a JSON object, returns false so the next link is tried.
 */
package com.bytedance.bdtracker;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obraren.sceneadsdk.processor.annotation.SceneSdkDoLaunch;
import com.obraren.sceneadsdk.withdraw.WithdrawActivity;

import org.json.JSONObject;

@SceneSdkDoLaunch
public class ExchangeLaunchHandler extends AbstractLaunchHandler {
    @Override
    public boolean tryHandle(Context context, String str) {
        try {
            JSONObject object = new JSONObject(str);
            String type = object.optString("type");
            if (!TextUtils.isEmpty(type) && type.equals(LaunchConstants.LaunchTypes.exchangeType)) {
                Intent intent = new Intent(context, WithdrawActivity.class);
                // FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an Activity.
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
