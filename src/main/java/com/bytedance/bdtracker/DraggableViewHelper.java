/*
 * Lets a floating view be dragged inside its parent by touch and snaps it to the parent's left
 * edge, or back to its laid-out position, on release. ACTION_DOWN records the press and derives
 * translation bounds from the parent size and the view's RelativeLayout margins. ACTION_MOVE
 * applies clamped deltas once the finger passes the touch slop. ACTION_UP either reports a click
 * or starts a snap animation whose frames run through onAnimationUpdate and moveView. The snap
 * target is saved through NewsManager on the thread pool, and the constructor restores the saved
 * offset the same way.
 */
package com.bytedance.bdtracker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.FloatEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import java.lang.ref.WeakReference;

/**
 * 浮窗View拖拽帮助类
 */
public class DraggableViewHelper implements ValueAnimator.AnimatorUpdateListener, View.OnTouchListener {

    private final int maxFlingVelocity;
    private final int touchSlop;

    /**
     * Release speed in pixels per second past which a horizontal fling decides the snap side,
     * whatever the position.
     */
    private static final int FLING_THRESHOLD = DimensionUtils.dp(300.0F);

    /**
     * Translation bounds are recomputed on each ACTION_DOWN; maxTranslationX stays 0, so the view
     * never moves right of its laid-out position.
     */
    private int minTranslationX;
    private int maxTranslationX = 0;

    private int minTranslationY;
    private int maxTranslationY;

    /**
     * Held weakly so the helper does not keep the view alive; getView returns null once the view
     * is collected or release has run.
     */
    private WeakReference<View> viewRef;
    private final Context appContext;

    private float lastRawX;
    private float lastRawY;

    private float downRawX;
    private float downRawY;

    private VelocityTracker velocityTracker;

    private ValueAnimator animator;

    private FloatEvaluator floatEvaluator = new FloatEvaluator();
    private int targetTranslationX;
    private int targetTranslationY;

    private float startTranslationX;
    private float startTranslationY;
    private long pressTime;
    private static final int CLICK_TIME_MS = 400;

    private ViewClickListener clickListener;
    /**
     * True from the start of a snap until the animator ends; touches are ignored meanwhile.
     */
    private boolean animating;

    /**
     * 点击事件回调
     */
    public interface ViewClickListener {
        void onViewClick(View view);
    }

    public void setClickListener(ViewClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public DraggableViewHelper(View target) {
        viewRef = new WeakReference<>(target);
        target.setOnTouchListener(this);
        appContext = target.getContext().getApplicationContext();

        ViewConfiguration configuration = ViewConfiguration.get(appContext);
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        touchSlop = configuration.getScaledTouchSlop();

        // The saved offset is applied without clamping, since bounds are only known after the
        // first press.
        restorePosition();
    }

    private void restorePosition() {
        ThreadPoolManager.getInstance().getPool().execute(new Runnable() {
            @Override
            public void run() {
                // Preferences are read on the pool thread. The view update is posted through
                // BackgroundExecutor and skipped if the view is gone by then.
                final int[] offset = NewsManager.getInstance(appContext).getRewardProgressOffset();
                if (offset == null || offset.length != 2) {
                    return;
                }
                BackgroundExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        View view = getView();
                        if (view != null) {
                            view.setTranslationX(offset[0]);
                            view.setTranslationY(offset[1]);
                        }
                    }
                });
            }
        });
    }

    private View getView() {
        return viewRef != null ? viewRef.get() : null;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the event unconsumed, so a press during a snap neither drags nor
        // clicks.
        if (animating) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressTime = System.currentTimeMillis();
                lastRawX = downRawX = event.getRawX();
                lastRawY = downRawY = event.getRawY();
                initVelocityTracker();
                velocityTracker.addMovement(event);

                ViewParent viewParent = v.getParent();
                if (viewParent instanceof View) {
                    View parent = (View) viewParent;
                    int parentWidth = parent.getWidth();
                    int parentHeight = parent.getHeight();

                    int visibleWidth = v.getWidth();
                    int visibleHeight = v.getHeight();

                    // Requires RelativeLayout.LayoutParams; any other layout params type makes
                    // this cast throw.
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v.getLayoutParams();
                    int dragThreshold = params.bottomMargin;

                    // Example: a parent 1080 wide, a view 200 wide and a right margin of 40 give
                    // -840, so the view can slide left until its left edge meets the parent's left
                    // edge.
                    minTranslationX = -(parentWidth - visibleWidth - params.rightMargin);

                    // The bottom margin sets both Y bounds. With a parent 1920 high, a view 200
                    // high and a margin of 100, the range is -1620 to 100, reaching from the
                    // parent's top edge to its bottom edge.
                    minTranslationY = -(parentHeight - visibleHeight - dragThreshold);
                    maxTranslationY = dragThreshold;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                velocityTracker.addMovement(event);
                final float currentRawX = event.getRawX();
                final float currentRawY = event.getRawY();

                int distanceX = (int) (currentRawX - downRawX);
                int distanceY = (int) (currentRawY - downRawY);

                double distanceValue = Math.sqrt(distanceX * distanceX
                        + distanceY * distanceY);

                // Movement starts only once total travel from the press exceeds the slop, but it
                // applies the delta since the last event, so the view does not jump by the slop.
                // With a slop of 24 and three 10px steps, only the third step moves the view, by
                // 10px.
                if (distanceValue > touchSlop) {
                    float deltaX = currentRawX - lastRawX;
                    float deltaY = currentRawY - lastRawY;
                    moveView(v, v.getTranslationX() + deltaX, v.getTranslationY() + deltaY);
                }

                // Updated even below the slop so that the first applied delta is only the latest
                // step.
                lastRawX = currentRawX;
                lastRawY = currentRawY;
                break;
            case MotionEvent.ACTION_UP:
                float currentX = event.getRawX();
                float currentY = event.getRawY();

                float upDistanceX = currentX - downRawX;
                float upDistanceY = currentY - downRawY;

                double upDistanceValue = Math.sqrt(upDistanceX * upDistanceX
                        + upDistanceY * upDistanceY);
                // A click needs both little travel and a press shorter than CLICK_TIME_MS;
                // anything else ends a drag.
                if (upDistanceValue < touchSlop
                        && System.currentTimeMillis() - pressTime < CLICK_TIME_MS) {
                    if (clickListener != null) {
                        clickListener.onViewClick(v);
                    }
                } else {
                    // Units of 1000 give pixels per second, capped at maxFlingVelocity.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);

                    float velocityX = velocityTracker.getXVelocity();
                    startTranslationX = v.getTranslationX();
                    startTranslationY = v.getTranslationY();
                    targetTranslationY = (int) v.getTranslationY();
                    // Snaps left when past half of minTranslationX without a fast rightward fling,
                    // or on any fast leftward fling. With -840, a still release at -500 goes to
                    // -840 and one at -300 goes to 0. Y stays where it was released.
                    if ((startTranslationX < minTranslationX / 2 && velocityX < FLING_THRESHOLD)
                            || velocityX < -FLING_THRESHOLD) {
                        targetTranslationX = minTranslationX;
                    } else {
                        targetTranslationX = 0;
                    }
                    animating = true;
                    animateToTarget();
                    // The target is saved at once, before the animation finishes.
                    savePosition(targetTranslationX, targetTranslationY);
                }
                recycleVelocityTracker();
                break;
            default:
                break;
        }
        return true;
    }

    private void savePosition(int x, int y) {
        ThreadPoolManager.getInstance().getPool().execute(new Runnable() {
            @Override
            public void run() {
                NewsManager.getInstance(appContext).saveRewardProgressOffset(x, y);
            }
        });
    }

    private void initVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.clear();
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.clear();
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Every position change, from drags and animation frames alike, passes through these clamps.
     */
    private void moveView(View target, float distanceX, float distanceY) {

        if (target == null) {
            return;
        }
        // 限制边界
        distanceX = Math.max(distanceX, minTranslationX);
        distanceX = Math.min(distanceX, maxTranslationX);

        distanceY = Math.max(distanceY, minTranslationY);
        distanceY = Math.min(distanceY, maxTranslationY);

        target.setTranslationX(distanceX);
        target.setTranslationY(distanceY);
    }

    private void animateToTarget() {
        if (animator == null) {
            // An unbound 0-to-1 animator serves only as a 400 ms timer; onAnimationUpdate reads
            // its fraction and moves the view itself.
            animator = ObjectAnimator.ofInt(0, 1);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.setDuration(400);
            animator.addUpdateListener(this);
            // Resetting the flag on end lets touches through again; cancel also ends the animation
            // and so resets it.
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    animating = false;
                }
            });
        }
        if (!animator.isRunning()) {
            animator.start();
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float deltaProgress = animation.getAnimatedFraction();
        View target = getView();
        if (target == null) {
            return;
        }
        // Interpolates linearly by the eased fraction; at 0.5, going from -500 to -840 gives -670.
        float evaluateX = floatEvaluator.evaluate(deltaProgress, startTranslationX, targetTranslationX);
        float evaluateY = floatEvaluator.evaluate(deltaProgress, startTranslationY, targetTranslationY);
        moveView(target, evaluateX, evaluateY);
    }

    /**
     * After this, pending pool or animation callbacks find no view and do nothing.
     */
    public void release() {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        animator = null;
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
        recycleVelocityTracker();
        clickListener = null;
    }
}
