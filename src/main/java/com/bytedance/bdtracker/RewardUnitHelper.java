package com.bytedance.bdtracker;

import android.widget.TextView;

/**
 * The name of the app's reward unit (SceneAdParams.rewardUnit) in texts that carry the
 * placeholder REWARD_UNIT.
 */
public class RewardUnitHelper {
    public static final String PLACEHOLDER = "REWARD_UNIT";

    public static String getRewardUnit() {
        SceneAdParams config = SceneAd.getConfig();
        return config != null && config.getRewardUnit() != null ? config.getRewardUnit() : "";
    }

    public static String replaceRewardUnit(String text) {
        return text == null ? null : text.replace(PLACEHOLDER, getRewardUnit());
    }

    public static void replaceRewardUnit(TextView textView) {
        textView.setText(replaceRewardUnit(String.valueOf(textView.getText())));
    }
}
