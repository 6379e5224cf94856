/*
 * Touch listener that lets a view be dragged horizontally through scrollTo and, on release,
 * animates it back or off-screen. onTouch runs a small state machine: ACTION_DOWN records the
 * press, and a move past touchSlop either starts a horizontal drag or, if the vertical move
 * crosses first, ignores the gesture. ACTION_UP snaps back, slides out or reports a click.
 * animateTo drives offsetX through a custom Animation and reports swipe-out start and end and
 * swipe-back end to the SwipeCallback. attach() must run before touches arrive, and dragging needs
 * setSwipeEnabled(true).
 */
package com.bytedance.bdtracker;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

/**
 *
 * 只是处理横向滑动效果的工具类
 */
public class SwipeSlideTouchListener implements View.OnTouchListener {

    /**
     * State moves from IDLE to DRAGGING to ANIMATING and back to IDLE, or from IDLE to IGNORED and
     * back to IDLE; while ANIMATING, every touch is refused.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_DRAGGING = 1;
    private static final int STATE_ANIMATING = 2;
    private static final int STATE_IGNORED = 3; //忽略任何操作

    /**
     * 横向滑动出屏
     * 滑动范围占比最大比率，超过该值，直接完成横向滑动出屏操作
     */
    private static final float SNAP_RATIO = 1 / 3F;
    /**
     * 横向滑动回退
     * 滑动范围占比最大比率，超过该值，直接完成滑动回退出屏恢复操作
     */
    private static final float FLING_RATIO = 1 / 3F;

    /**
     * 滑动过程固定执行时长
     */
    private static final int ANIMATION_DURATION_MS = 1000;

    // 滑动过程中的坐标
    private float offsetX, lastX;
    // 按压位置
    private float downX, downY;

    /**
     * The platform touch slop in pixels for this display; horizontal or vertical movement must
     * exceed it before a gesture is classified.
     */
    private int touchSlop;
    private int state = STATE_IDLE;

    /**
     * Starts false, so until enabled every move is skipped and ACTION_UP can only report a click.
     */
    private boolean swipeEnabled;

    // item布局
    private View targetView;
    // 回调接口
    private SwipeCallback callback;


    public SwipeSlideTouchListener(Context context) {
        // 滑动范围配置
        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
    }

    /**
     * Replaces the target without setting the touch listener or the callback, unlike attach().
     */
    public void setView(View view){
        targetView = view;
    }

    public void attach(View view, SwipeCallback cb) {
        targetView = view;
        targetView.setOnTouchListener(this);
        callback = cb;
    }

    /**
     * The delayed task posted by resetOffset checks targetView for null, so after detach it does
     * nothing.
     */
    public void detach(){
        targetView.setOnTouchListener(null);
        targetView = null;
        callback = null;
    }

    /**
     * offsetX and state reset at once, but the view scrolls back only 500 ms later.
     */
    public void resetOffset() {
        offsetX =0;
        targetView.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (targetView != null) {
                    targetView.scrollTo(0, targetView.getScrollY());
                }
            }
        }, 500);
        state = STATE_IDLE;
    }

    public void setSwipeEnabled(boolean enable) {
        swipeEnabled = enable;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (state == STATE_ANIMATING) {
            // 动画执行期间，不接受数据
            return false;
        }
        // 触摸事件执行
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!swipeEnabled) break;
                if (state == STATE_IDLE) {
                    // Horizontal movement is tested first, so a diagonal move past both thresholds
                    // counts as a drag.
                    if (Math.abs(x - downX) > touchSlop) {
                        // 出发滑动条件
                        state = STATE_DRAGGING;
                        // The offset is measured from where the slop was crossed, not from downX,
                        // so the view does not jump by the slop distance.
                        lastX = x;
                        return true;
                    } else if (Math.abs(y - downY) > touchSlop) {
                        // 滑动过程中会有竖直的滑动判定
                        state = STATE_IGNORED;
                        return false;
                    }
                } else if (state == STATE_IGNORED) {
                    return false;
                } else if (state == STATE_DRAGGING) {
                    offsetX = x - lastX;
                    // A rightward finger move gives a positive offsetX and a negative scroll x,
                    // which shifts the content right; vertical scroll is forced to 0.
                    targetView.scrollTo((int) -offsetX, 0);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (state == STATE_DRAGGING) {
                    // 执行接触回弹操作
                    if ((offsetX >= 0 && offsetX / targetView.getMeasuredWidth() < SNAP_RATIO) || (offsetX < 0 && Math.abs(offsetX / targetView.getMeasuredWidth()) < SNAP_RATIO)) {
                        // Moves of 1 pixel or less jump back without animating.
                        if (Math.abs(offsetX) > 1) {
                            animateTo(targetView, 0, false);// 防止幅度太小时错误判断点击
                        } else {
                            targetView.scrollTo(0, targetView.getScrollY());
                        }
                    } else if (offsetX != targetView.getMeasuredWidth()) {
                        // 滑出屏幕
                        if (offsetX < 0) {
                            animateTo(targetView, -targetView.getMeasuredWidth(), false);
                        } else {
                            // Only a rightward slide-out passes swipeout=true; the leftward one
                            // ends in onSwipeBackEnd instead.
                            animateTo(targetView, targetView.getMeasuredWidth(), true);
                        }
                    }
                    // Set to IDLE before the animation runs; onAnimationStart then switches the
                    // state to ANIMATING.
                    state = STATE_IDLE;
                } else if (state == STATE_IDLE) {
                    // 如果是点击事件，需要判定是不是真实的点击
                    if (Math.abs(x - downX) < touchSlop && callback != null) {
                        callback.onClick();
                    }
                } else if (state == STATE_IGNORED) {
                    state = STATE_IDLE;
                    return false;
                }
                break;
        }
        // Consuming ACTION_DOWN is needed for the following MOVE and UP events to reach this
        // listener.
        return true;
    }

    private void animateTo(final View view, final int offset, final boolean swipeout) {

        final float startOffSet = offsetX;
        Animation slideToEndanimation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // Blends linearly from the captured start to the target by the interpolated
                // fraction. Example: start 300, target 900, fraction 0.5 gives 600.
                offsetX = startOffSet + (offset - startOffSet) * interpolatedTime;
                view.scrollTo((int) -offsetX, 0);
            }
        };
        slideToEndanimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                state = STATE_ANIMATING;

                // Fires for a slide to either full width, left or right, but not for a snap back
                // to 0.
                if ((offset == view.getMeasuredWidth() || offset == -view.getMeasuredWidth()) && callback != null) {
                    // 开始执行
                    callback.onSwipeOutStart();
                }

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                state = STATE_IDLE;
                // A rightward slide-out reports onSwipeOutEnd, a leftward one reports
                // onSwipeBackEnd, and a snap back to 0 reports nothing.
                if (swipeout) {
                    if (offset == view.getMeasuredWidth() && callback != null) {
                        // 结束执行
                        callback.onSwipeOutEnd();
                        targetView.clearAnimation();
                    }
                } else {
                    if (offset == -view.getMeasuredWidth() && callback != null) {
                        callback.onSwipeBackEnd();
                    }
                }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // The duration scales with the distance as a fraction of the width: for a width of 900,
        // going from 300 to 0 takes 333 ms and from 300 to 900 takes 666 ms.
        slideToEndanimation.setDuration((long) (Math.abs(offset - startOffSet) / (float) view.getMeasuredWidth() * ANIMATION_DURATION_MS));
        // Both directions get LinearOutSlowInInterpolator, which slows down as it reaches the
        // target.
        if (offset < startOffSet) {// swipe倒回
            slideToEndanimation.setInterpolator(new LinearOutSlowInInterpolator());
        } else {// normal fling
            slideToEndanimation.setInterpolator(new LinearOutSlowInInterpolator());
        }
        view.startAnimation(slideToEndanimation);
    }


    public interface SwipeCallback {

        void onOffsetChanged(int x);
        // 滑动过程开始
        void onSwipeOutStart();
        // 滑动过程结束
        void onSwipeOutEnd();
        // 滑动回归位置
        void onSwipeBackEnd();
        // 点击事件
        void onClick();
    }
}
