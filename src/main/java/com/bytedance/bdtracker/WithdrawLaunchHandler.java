package com.bytedance.bdtracker;

import android.content.Context;
import android.text.TextUtils;

import com.obraren.sceneadsdk.processor.annotation.SceneSdkDoLaunch;

import org.json.JSONObject;

/**
 * Launch handler for "withdraw": opens the cash-out page through ActivityLauncher.startWithdraw,
 * which sends a user without identity to login.
 */
@SceneSdkDoLaunch
public class WithdrawLaunchHandler extends AbstractLaunchHandler {
    @Override
    public boolean tryHandle(Context context, String str) {
        try {
            String type = new JSONObject(str).optString("type");
            if (!TextUtils.isEmpty(type) && type.equals(LaunchConstants.LaunchTypes.withdrawType)) {
                ActivityLauncher.startWithdraw(context);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
