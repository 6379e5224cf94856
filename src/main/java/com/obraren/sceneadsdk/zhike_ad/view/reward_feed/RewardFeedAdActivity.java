package com.obraren.sceneadsdk.zhike_ad.view.reward_feed;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.bdtracker.AdImageLoader;
import com.bytedance.bdtracker.AdPlanRepository;
import com.bytedance.bdtracker.LaunchRouter;
import com.bytedance.bdtracker.PendingCallbackHolder2;
import com.bytedance.bdtracker.RewardFeedAd;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.zhike_ad.data.AdPlanDto;
import com.obraren.sceneadsdk.zhike_ad.data.MaterialDto;

/**
 * A direct ad's reward feed page (extra "key_data": the plan): its material with a button that
 * opens the ad; closing it (its close button or back) ends the reward. It tells the listener RewardFeedAdImpl left behind.
 */
public class RewardFeedAdActivity extends Activity {
    private RewardFeedAd.RewardFeedAdListener listener;
    private AdPlanDto plan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scenesdk_zhike_reward_feed_activity);
        plan = (AdPlanDto) getIntent().getSerializableExtra("key_data");
        listener = PendingCallbackHolder2.getInstance().takeCallback();
        MaterialDto material = plan.getMaterialDto();
        if (material != null) {
            ((TextView) findViewById(R.id.reward_feed_title)).setText(material.getLabel());
            ((TextView) findViewById(R.id.reward_feed_detail)).setText(material.getDetail());
            ((TextView) findViewById(R.id.reward_feed_button)).setText(material.getButton());
            ImageLoader.getInstance().displayImage(material.getImage(),
                    (ImageView) findViewById(R.id.reward_feed_image), AdImageLoader.getDisplayOptions());
        }
        findViewById(R.id.reward_feed_button).setOnClickListener(v -> {
            AdPlanRepository.getInstance(this).reportClick(plan);
            LaunchRouter.route(this, plan.getResourceDto().getLaunch());
            if (listener != null) {
                listener.onClick();
            }
        });
        findViewById(R.id.reward_feed_close).setOnClickListener(v -> finish());
        AdPlanRepository.getInstance(this).reportShow(plan);
        if (listener != null) {
            listener.onAdShown();
        }
    }

    @Override
    public void finish() {
        super.finish();
        if (listener != null) {
            listener.onAdClosed();
            listener = null;
        }
    }
}
