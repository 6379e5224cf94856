/*
 * Drives a red packet widget from RedPacketManager's state. Loading game info sets flags and
 * counts; a 5-second animation adds to the shared progress until it reaches 100, which collects a
 * packet from the server; opening a packet shows a winning dialog and schedules the doubling task.
 * The opening and collecting flags block repeat requests while one is in flight.
 */
package com.bytedance.bdtracker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.widget.Toast;

import com.obraren.sceneadsdk.WinningDialog.data.GeneralWinningDialogBean;
import com.obraren.sceneadsdk.ad.loader.bqgame.data.BaoQuGameResponse;

public class RedPacketPresenterImpl implements RedPacketPresenter {
    private final Context context;
    public static final int ANIMATION_DURATION = 5000;
    private ValueAnimator animator;
    private RedPacketManager gameService;
    private RedPacketView view;
    /**
     * These three come from the last response via updateState; they start false or 0, so
     * startAnimation and openRedPacket act only after the first load returns.
     */
    private boolean hasRedPacket;
    private int obtainableCount;
    private int enableCount;
    private float lastProgress;
    private boolean animating;
    private boolean opening;
    private boolean collecting;

    /**
     * Starts loading at once, so the view gets state as soon as the cached or fresh game info
     * arrives.
     */
    public RedPacketPresenterImpl(RedPacketView view) {
        this.view = view;
        this.gameService = RedPacketManager.getInstance();
        this.context = SceneAd.getApplication();

        loadData();
    }

    @Override
    public void startAnimation() {
        if (!hasRedPacket || obtainableCount <= 0) {
            return;
        }
        // Built once and reused: the value runs 0 to 20 over ANIMATION_DURATION ms, and both
        // listeners clear animating so a later call can restart it.
        if (animator == null) {
            animator = ObjectAnimator.ofFloat(0, 20);
            animator.setDuration(ANIMATION_DURATION);

            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    animating = false;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    animating = false;

                }
            });
            animator.addUpdateListener(animation -> onAnimationUpdate(animation));

        }
        if (!animating) {
            animating = true;
            // Reset because each run starts again at 0; a stale value would make the first frame
            // subtract.
            lastProgress = 0f;
            animator.start();
        }

    }

    /**
     * Adds the change since the last frame to the shared progress, so one full run adds 20.
     * Example: stored 90, frames 0, 6, 11 give 90, 96, then 101, which cancels, collects and
     * stores 100; the view was already given 101.
     */
    private void onAnimationUpdate(ValueAnimator animation) {
        float array = (float) animation.getAnimatedValue();
        float progress = gameService.getProgress();

        progress += array - lastProgress;

        if (view != null) {
            view.setProgress(progress);
        }

        lastProgress = array;

        if (progress >= 100) {
            animator.cancel();
            collectRedPacket();
            progress = 100;
        }

        gameService.setProgress(progress);

    }

    @Override
    public void openRedPacket() {
        // Only a toast, no request, while the last state shows no openable packet.
        if (enableCount <= 0) {
            ToastUtil2.makeText(context, "红包还在打包，请继续玩游戏", Toast.LENGTH_SHORT).show();
            return;
        }
        if (opening) {
            return;
        }
        opening = true;

        gameService.openRedPacket(new ResultCallback2<BaoQuGameResponse>() {
            @Override
            public void onSuccess(BaoQuGameResponse response) {
                opening = false;

                updateState(response);

                showWinningDialog(response);
            }

            @Override
            public void onError(String msg) {
                opening = false;
            }
        });
    }

    /**
     * Schedules RedPacketTask with coin times multiple, e.g. 50 and 2 give 100, before showing the
     * dialog.
     */
    private void showWinningDialog(BaoQuGameResponse response) {
        int gold = response.getRedPacketCoin();
        int multip = response.getRedPacketMultiple();

        GeneralWinningDialogBean winningDialogBean = new GeneralWinningDialogBean();

        winningDialogBean.setReward(gold);
        winningDialogBean.setIsShowDoubleBtn(1);
        winningDialogBean.setPosition("203");
        winningDialogBean.setIsShowMoreBtn(1);
        winningDialogBean.setStartFrom("豹趣游戏");
        winningDialogBean.setCoinFrom("豹趣游戏");
        winningDialogBean.setMoreBtnJumpType(-1);
        winningDialogBean.setMultiple(String.valueOf(multip));
        winningDialogBean.setMoreBtnText("继续玩玩");

        TaskScheduler.schedule(new RedPacketTask(response.getRedPacketBusinessId(), response.getRedPacketId(), gold * multip));

        SceneAd.startGeneralWinningDialog(winningDialogBean);
    }


    /**
     * Network callbacks still update the fields after this; only view updates stop.
     */
    @Override
    public void detach() {
        view = null;
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    @Override
    public void loadData() {
        gameService.getGameInfo(new ResultCallback2<BaoQuGameResponse>() {
            @Override
            public void onSuccess(BaoQuGameResponse response) {
                updateState(response);
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    @Override
    public void collectRedPacket() {
        if (collecting) {
            return;
        }
        collecting = true;
        gameService.addRedPacket(new ResultCallback2<BaoQuGameResponse>() {
            @Override
            public void onSuccess(BaoQuGameResponse response) {

                int obtainableCount = response.getObtainableRedPacketCount();
                float progress = 0f;

                // Nothing left to obtain pins progress at 100, otherwise it restarts at 0; it is
                // stored before updateState reads it.
                if (obtainableCount <= 0) {
                    progress = 100f;
                }

                gameService.setProgress(progress);

                updateState(response);

                collecting = false;
            }

            @Override
            public void onError(String msg) {
                collecting = false;

            }
        });
    }

    /**
     * Needs the switch on and at least one enabled or obtainable packet; null counts as
     * unavailable.
     */
    private boolean isRedPacketAvailable(BaoQuGameResponse response) {
        if (response != null) {
            return response.isRedPacketSwitch() && (response.getEnableRedPacketCount() > 0 || response.getObtainableRedPacketCount() > 0);
        } else {
            return false;
        }
    }

    /**
     * Expects a non-null response; RedPacketManager dispatches only parsed, non-null replies.
     */
    private void updateState(BaoQuGameResponse response) {
        hasRedPacket = isRedPacketAvailable(response);
        obtainableCount = response.getObtainableRedPacketCount();
        enableCount = response.getEnableRedPacketCount();

        if (view != null) {
            view.setEnable(hasRedPacket);
            view.setCount(response.getEnableRedPacketCount());

            float progress = gameService.getProgress();

            // Shows 100 when nothing is obtainable, without changing the stored progress.
            if (obtainableCount <= 0) {
                progress = 100f;
            }

            view.setProgress(progress);

        }
    }
}
