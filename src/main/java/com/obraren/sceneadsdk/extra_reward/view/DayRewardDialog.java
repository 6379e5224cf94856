/*
 * Shows a full-screen daily reward dialog for one module and picks its content by how many awards
 * are left. showExcitation stores the module bean and a forced flag, then shows the dialog.
 * onCreate builds the matching container, attaches it, binds the bean and sets the title from the
 * module name. The dialog is also the container's callback: onClose dismisses it, onButtonClick
 * opens a target URL through SceneAd, onCompleted finishes the host activity, and canShow returns
 * the forced flag.
 */
package com.obraren.sceneadsdk.extra_reward.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bytedance.bdtracker.AdStatistics;
import com.bytedance.bdtracker.BaseDialog;
import com.bytedance.bdtracker.RewardModuleView;
import com.bytedance.bdtracker.RewardViewCallback;
import com.bytedance.bdtracker.SceneAd;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.extra_reward.data.AdModuleExcitationBean;
import com.obraren.sceneadsdk.extra_reward.view.reward_dialog.CompleteRewardContainer;
import com.obraren.sceneadsdk.extra_reward.view.reward_dialog.NoCompleteRewardContainer;

/**
 * Full-screen daily reward dialog. It acts as the RewardViewCallback for the container it creates.
 */
public class DayRewardDialog extends BaseDialog implements View.OnClickListener, RewardViewCallback {

    private AdModuleExcitationBean excitationBean;
    /**
     * Set only by showExcitation and returned as is by canShow().
     */
    private boolean forced;
    private Activity activity;

    public DayRewardDialog(Context context) {
        super(context, R.layout.scenesdk_day_reward_dialog);
        // The back key does not cancel the dialog, so it closes through the close button or
        // through the container's onClose.
        setCancelable(false);
        // The activity is kept only when the context is one. Otherwise onCompleted() does nothing.
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        makeFullScreen();

        findViewById(R.id.close_btn).setOnClickListener(this);

        // The container's root view is added under this view group.
        ViewGroup modulesRootView = (ViewGroup) findViewById(R.id.content);

        // 加载模块
        RewardModuleView rewardContainer = createRewardContainer(excitationBean);
        // The container view is attached before bind(excitationBean) fills it.
        modulesRootView.addView(rewardContainer.getRootView(), ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // bind receives the stored bean even when it is null; createRewardContainer has already
        // chosen the not-completed container for that case.
        rewardContainer.bind(excitationBean);

        // 修改标题
        TextView titleView = (TextView) findViewById(R.id.title);
        // A null bean gives an empty module name in the title instead of a NullPointerException.
        titleView.setText(String.format("每日%s奖励", excitationBean != null ? excitationBean.getModuleName() : ""));
    }

    private void makeFullScreen() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    public void showExcitation(AdModuleExcitationBean excitationBean) {
        // The one-argument form shows the dialog as not forced, so canShow() returns false.
        showExcitation(excitationBean, false);
    }

    /**
     * The bean and flag must be stored before show(), since onCreate and canShow read them.
     */
    public void showExcitation(AdModuleExcitationBean excitationBean, boolean isForce) {
        this.excitationBean = excitationBean;
        this.forced = isForce;
        super.show();
    }

    private RewardModuleView createRewardContainer(AdModuleExcitationBean excitationBean) {
        // A null bean or a count of 3 gives NoCompleteRewardContainer, while a count of 0 or below
        // gives CompleteRewardContainer.
        if (excitationBean == null || excitationBean.getUsableAwardCount() > 0) {
            // 模块可用
            return new NoCompleteRewardContainer(getContext(), (ViewGroup) getRootView(), this);
        } else {
            // 模块不可用（次数已用光）
            return new CompleteRewardContainer(getContext(), (ViewGroup) getRootView(), this);
        }
    }

    @Override
    public void onClose() {
        dismiss();
    }

    @Override
    public void onButtonClick(String targetUrl) {
        // A null or empty URL is ignored, so nothing opens.
        if (TextUtils.isEmpty(targetUrl)) {
            return;
        }
        // The URL goes through AdStatistics.addPageEnter together with a source label, and the
        // result is passed to SceneAd.setupWithContext.
        SceneAd.setupWithContext(getContext(), AdStatistics.addPageEnter(targetUrl, "模块内引导弹窗"));
    }

    @Override
    public void onCompleted() {
        // 模块使用完毕
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public boolean canShow() {
        return forced;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        final int id = v.getId();
        // Only the close button has an action here, but every click is still tracked.
        if (id == R.id.close_btn) {
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
