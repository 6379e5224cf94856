/*
 * Shows an interstitial ad by launching a dedicated activity with the ad plan as an extra; the
 * registered listener goes through the PendingCallbackHolder2 singleton instead of the Intent.
 */
package com.bytedance.bdtracker;

import android.content.Context;
import android.content.Intent;

import com.obraren.sceneadsdk.zhike_ad.data.AdPlanDto;
import com.obraren.sceneadsdk.zhike_ad.view.reward_feed.RewardFeedAdActivity;

public class RewardFeedAdImpl implements RewardFeedAd {
    private RewardFeedAdListener listener;
    private AdPlanDto plan;

    public RewardFeedAdImpl(AdPlanDto plan) {
        this.plan = plan;
    }

    @Override
    public void setListener(RewardFeedAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void show(Context context) {
        // The listener moves to the holder and the field is cleared, so a second show without a
        // new setListener hands over null.
        PendingCallbackHolder2.getInstance().setCallback(listener);
        listener = null;

        Intent intent = new Intent();
        intent.setClass(context,RewardFeedAdActivity.class);
        // The context can be any Context, including the application context, so the flag lets the
        // activity start outside an existing task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The plan travels under the key key_data.
        intent.putExtra("key_data",plan);
        context.startActivity(intent);

    }
}
