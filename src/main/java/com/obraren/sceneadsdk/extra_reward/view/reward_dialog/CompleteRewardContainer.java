package com.obraren.sceneadsdk.extra_reward.view.reward_dialog;

import android.content.Context;
import android.view.ViewGroup;

import com.bytedance.bdtracker.RewardModuleView;
import com.bytedance.bdtracker.RewardViewCallback;
import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.extra_reward.data.AdModuleExcitationBean;

/**
 * The daily reward dialog's body once the module's rewards for today are used up; its button closes
 * the dialog and ends the module.
 */
public class CompleteRewardContainer extends RewardModuleView {

    public CompleteRewardContainer(Context context, ViewGroup parent, RewardViewCallback callback) {
        super(context, parent, callback);
        findView(R.id.reward_done_btn).setOnClickListener(v -> {
            if (this.callback != null) {
                this.callback.onClose();
                this.callback.onCompleted();
            }
        });
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.scenesdk_day_reward_complete_container;
    }

    @Override
    public void bind(AdModuleExcitationBean bean) {
    }
}
