/*
 * Counts a splash ad down in one-second steps and mirrors each value onto an AdView. bind must
 * come before start: it loads the seconds from the plan's award time and shows them. start then
 * schedules ticks on BackgroundExecutor until the count reaches zero. release stops further ticks
 * and frees the view.
 */
package com.bytedance.bdtracker;

import com.obraren.sceneadsdk.zhike_ad.data.AdPlanDto;

/**
 * 开屏倒计时控制器
 */

public class CountdownController implements AdCountdown{

    private static final int INTERVAL_MS = 1000;

    private AdView view;

    // 倒计时是否取消了
    private boolean cancelled;

    private AdPlanDto adPlan;

    /**
     * 剩余秒数
     */
    private int remainingSeconds;

    public CountdownController(AdView view) {
        this.view = view;
    }

    @Override
    public void start() {
        BackgroundExecutor.postDelayed(tickTask, INTERVAL_MS);
    }

    private Runnable tickTask = new Runnable() {
        @Override
        public void run() {

            if (cancelled) {
                return;
            }

            // With an award time of 3, bind shows 3 and the ticks show 2, 1 and 0, one second
            // apart. The tick that reaches 0 does not reschedule itself.
            remainingSeconds--;

            if (remainingSeconds <= 0) {
                // 已经结束，将时间置零，不再执行倒计时的任务
                remainingSeconds = 0;
            } else {
                // 继续执行倒计时任务
                BackgroundExecutor.postDelayed(this, INTERVAL_MS);
            }

            updateView(remainingSeconds);
        }
    };

    private void updateView(int seconds) {
        if (view != null) {
            view.updateCountdown(seconds);
        }
    }

    @Override
    public boolean isFinished() {
        // Also true before bind, while remainingSeconds is still 0, and right after binding a plan
        // whose award time is 0 or less.
        return remainingSeconds <= 0;
    }

    @Override
    public void bind(AdPlanDto adPlan) {
        // adPlan must be non-null, since its award time is read immediately.
        this.adPlan = adPlan;
        // 初始化剩余秒数
        remainingSeconds = this.adPlan.getAwardTime();
        // 更新View显示
        updateView(remainingSeconds);

        // 进行View的绑定
        if (view != null) {
            view.bindMaterial(adPlan.getMaterialDto());
        }
    }

    @Override
    public void release() {
        // cancelled is never reset, so a released controller cannot be started again; a tick
        // already posted returns without rescheduling.
        cancelled = true;
        if (view != null) {
            view.release();
            view = null;
        }
    }

}
