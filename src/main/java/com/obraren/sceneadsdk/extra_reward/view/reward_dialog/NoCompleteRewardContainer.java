package com.obraren.sceneadsdk.extra_reward.view.reward_dialog;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.bdtracker.RewardModuleView;
import com.bytedance.bdtracker.RewardViewCallback;
import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.extra_reward.data.AdModuleExcitationBean;

/**
 * The daily reward dialog's body while the module still has rewards left: how many, and a button
 * back to the module.
 */
public class NoCompleteRewardContainer extends RewardModuleView {

    public NoCompleteRewardContainer(Context context, ViewGroup parent, RewardViewCallback callback) {
        super(context, parent, callback);
        findView(R.id.reward_go_btn).setOnClickListener(v -> {
            if (this.callback != null) {
                this.callback.onClose();
            }
        });
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.scenesdk_day_reward_no_complete_container;
    }

    @Override
    public void bind(AdModuleExcitationBean bean) {
        // A null bean keeps the layout's text.
        if (bean != null) {
            TextView countView = findView(R.id.reward_count);
            countView.setText(countView.getResources().getString(R.string.scenesdk_day_reward_count, bean.getUsableAwardCount()));
        }
    }
}
