/*
 * Handles a launch message given as JSON text and picks an action by its "type" field. One type
 * routes by the "param" object, and the other two mark the launch or card ad as finished. It
 * returns true for a recognised type, and false for an empty or unknown type or for text that
 * isn't valid JSON.
 */
package com.bytedance.bdtracker;

import android.content.Context;
import android.text.TextUtils;

import com.obraren.sceneadsdk.processor.annotation.SceneSdkDoLaunch2;

import org.json.JSONObject;

@SceneSdkDoLaunch2
public class JumpMessageHandler extends AbstractLaunchHandler {
    @Override
    public boolean tryHandle(Context context, String msg) {
        try {
            JSONObject obj = new JSONObject(msg);
            String type = obj.optString("type");
            if (TextUtils.isEmpty(type)) {
                return false;
            }
            if (type.equals(ComponentEvents.OWNER_JUMP_PROTOCOL)) {
                JSONObject param = obj.optJSONObject("param");
                if (param != null) {
                    OwnerJumpRouter.navigateByType(context,param);
                }
                // A recognised type counts as handled even when "param" is missing.
                return true;
            } else if (type.equals(ComponentEvents.COMPONENT_DID_MOUNT)) {
                LaunchAdState.setLaunchAdFinished(true);
                return true;
            } else if (type.equals(ComponentEvents.CARD_COMPONENT_DID_MOUNT)) {
                LaunchAdState.setCardAdFinished(true);
                LaunchAdTimer.cardReady = true;
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
