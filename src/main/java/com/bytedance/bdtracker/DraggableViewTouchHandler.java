/*
 * Makes a view draggable inside its parent by changing its translation. On each down event the
 * handler records the touch point and derives translation bounds from the parent size, the view's
 * layout box and the margins. Moves past the touch slop shift the view within those bounds. A
 * short, brief touch is reported as a click. Any other release starts a 400 ms animation that
 * eases the view to the left or right bound, and touches are ignored until it ends. The view is
 * held weakly, and release drops the animator, tracker, view and listener.
 */
package com.bytedance.bdtracker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.FloatEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;

import java.lang.ref.WeakReference;

public class DraggableViewTouchHandler implements ValueAnimator.AnimatorUpdateListener, View.OnTouchListener {
    /**
     * Serves both as the longest press that still counts as a click and as the snap animation's
     * duration.
     */
    private static final int CLICK_DURATION_MS = 400;
    /**
     * Default gap kept between the view and each parent edge until setMargins replaces it.
     */
    private static final int MARGIN_DEFAULT = DimensionUtils.dp(10.0F);
    /**
     * Compared with velocity in pixels per second, because velocity is computed over 1000 ms
     * units.
     */
    private static final int FLING_VELOCITY_THRESHOLD = DimensionUtils.dp(300.0F);

    private final Context appContext;
    private final int touchSlop;
    private final int maxFlingVelocity;
    private VelocityTracker velocityTracker;

    /**
     * Weak, so the handler does not keep the view alive; animation updates are skipped once the
     * view is gone.
     */
    private WeakReference<View> targetView;

    private ValueAnimator snapAnimator;
    private boolean isAnimating;

    private long touchDownTime;
    private float touchDownX;
    private float touchDownY;
    private float lastRawX;
    private float lastRawY;

    private float startTranslationX;
    private float startTranslationY;
    private int targetTranslationX;
    private int targetTranslationY;

    /**
     * Bounds are recomputed on each ACTION_DOWN whose view has a View parent. Otherwise they keep
     * their values from an earlier gesture, or 0.
     */
    private int maxTranslationX = 0;
    private int maxTranslationY;
    private int minTranslationX;
    private int minTranslationY;

    private int marginLeft = MARGIN_DEFAULT;
    private int marginTop = MARGIN_DEFAULT;
    private int marginRight = MARGIN_DEFAULT;
    private int marginBottom = MARGIN_DEFAULT;

    private OnViewClickListener clickListener;

    private FloatEvaluator floatEvaluator = new FloatEvaluator();

    /**
     * Registers itself as the view's touch listener. Touch slop and maximum fling velocity come
     * from the scaled ViewConfiguration for the application context.
     */
    public DraggableViewTouchHandler(View view) {
        this.targetView = new WeakReference<>(view);
        view.setOnTouchListener(this);
        this.appContext = view.getContext().getApplicationContext();

        ViewConfiguration viewConfiguration = ViewConfiguration.get(appContext);
        maxFlingVelocity = viewConfiguration.getScaledMaximumFlingVelocity();
        touchSlop = viewConfiguration.getScaledTouchSlop();
    }

    private View getTargetView() {
        return targetView == null ? null : targetView.get();
    }

    /**
     * New margins take effect on the next ACTION_DOWN, when the bounds are recomputed.
     */
    public void setMargins(int left, int top, int right, int bottom) {
        this.marginLeft = left;
        this.marginTop = top;
        this.marginRight = right;
        this.marginBottom = bottom;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // While a snap is running, events are left unconsumed, so the view cannot be grabbed
        // mid-animation.
        if (isAnimating) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                touchDownTime = System.currentTimeMillis();
                touchDownX = event.getRawX();
                touchDownY = event.getRawY();
                lastRawX = touchDownX;
                lastRawY = touchDownY;

                initVelocityTracker();
                velocityTracker.addMovement(event);

                ViewParent viewParent = v.getParent();
                if (viewParent instanceof View) {
                    int parentWidth = ((View) viewParent).getWidth();
                    int parentHeight = ((View) viewParent).getHeight();
                    int selfWidth = v.getWidth();
                    int selfHeight = v.getHeight();
                    int selfLeft = v.getLeft();
                    int selfTop = v.getTop();
                    int selfRight = v.getRight();

                    // Bounds in translation space. A view with left 50 and margin 10 can move by
                    // -40, which puts its left edge at x 10. With parent width 1080, right 250 and
                    // margin 10, it can move right by 820.
                    minTranslationX = -(selfLeft - marginLeft);
                    maxTranslationX = parentWidth - selfRight - marginRight;

                    minTranslationY = -(selfTop - marginTop);
                    maxTranslationY = parentHeight - selfTop - selfHeight - marginBottom;
                }

                break;
            }
            case MotionEvent.ACTION_MOVE: {
                velocityTracker.addMovement(event);

                float rawX = event.getRawX();
                float rawY = event.getRawY();
                // Distance from the down point decides whether a drag has started. Once it has,
                // the view follows each event's delta from the previous event.
                int touchSlopX = (int) (rawX - touchDownX);
                int touchSlopY = (int) (rawY - touchDownY);
                double touchSlop = Math.sqrt((touchSlopX * touchSlopX) + (touchSlopY * touchSlopY));
                boolean shouldMove = touchSlop > this.touchSlop;
                if (shouldMove) {
                    float translationX = v.getTranslationX() + (rawX - lastRawX);
                    float translationY = v.getTranslationY() + (rawY - lastRawY);
                    moveView(v, translationX, translationY);
                }
                // Updated even below the slop. Movement made before the drag starts is therefore
                // dropped instead of being applied as one jump.
                lastRawX = rawX;
                lastRawY = rawY;

                break;
            }
            case MotionEvent.ACTION_UP: {
                float rawX = event.getRawX();
                float rawY = event.getRawY();
                float touchSlopX = rawX - touchDownX;
                float touchSlopY = rawY - touchDownY;
                double touchSlop = Math.sqrt((touchSlopX * touchSlopX) + (touchSlopY * touchSlopY));
                // A click needs both less travel than the slop and under 400 ms. With a slop of 8,
                // a 3 px touch over 200 ms is a click, while the same touch held for 500 ms snaps
                // instead.
                boolean notClick = touchSlop >= this.touchSlop || System.currentTimeMillis() - touchDownTime >= CLICK_DURATION_MS;
                if (!notClick) {
                    if (clickListener != null) {
                        clickListener.onclick(v);
                    }
                } else {
                    // Gives velocity in pixels per second, capped at the system's maximum fling
                    // velocity.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);

                    float velocityX = velocityTracker.getXVelocity();
                    float translationX = v.getTranslationX();
                    startTranslationX = translationX;
                    startTranslationY = v.getTranslationY();
                    // The Y target equals the current Y, so the snap moves the view only
                    // horizontally.
                    targetTranslationY = (int) v.getTranslationY();

                    // && binds tighter than ||. The view snaps left when it sits past half of the
                    // minimum bound and is not moving right fast, or on any fast leftward fling.
                    // Otherwise it snaps right. With min -40 and velocity 0, translation -30 is
                    // below -20 and goes left; translation -10 goes right.
                    boolean fling = translationX < minTranslationX / 2 && velocityX < FLING_VELOCITY_THRESHOLD || velocityX < -FLING_VELOCITY_THRESHOLD;
                    if (fling) {
                        targetTranslationX = minTranslationX;
                    } else {
                        targetTranslationX = maxTranslationX;
                    }

                    // Set before the animation starts; the end listener clears it, and a cancel
                    // also reaches that listener.
                    isAnimating = true;
                    startSnapAnimation();
                }

                // The tracker is freed after each up event, and the next down event obtains a new
                // one.
                recycleVelocityTracker();
                break;
            }
            default: {
                break;
            }
        }
        // Consuming the event keeps the view's own onTouchEvent from running, so clicks arrive
        // only through clickListener.
        return true;
    }

    /**
     * Reuses an existing tracker but clears it, so samples from an earlier gesture do not affect
     * the new velocity.
     */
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
     * Clamps each axis before applying it. Dragging and the snap animation both go through here,
     * so neither can push the view past the margins.
     */
    private void moveView(View v, float translationX, float translationY) {
        if (v == null) {
            return;
        }

        float valuedTranslationX = Math.min(Math.max(translationX, minTranslationX), maxTranslationX);
        float valuedTranslationY = Math.min(Math.max(translationY, minTranslationY), maxTranslationY);
        v.setTranslationX(valuedTranslationX);
        v.setTranslationY(valuedTranslationY);
    }

    /**
     * The animator is built once and reused, and a start request while it is running is ignored.
     * The int values 0 to 1 only drive update callbacks; the view's position comes from the
     * animated fraction.
     */
    private void startSnapAnimation() {
        if (snapAnimator == null) {
            snapAnimator = ObjectAnimator.ofInt(0, 1);
            snapAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            snapAnimator.setDuration(CLICK_DURATION_MS);
            snapAnimator.addUpdateListener(this);
            snapAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    isAnimating = false;
                }
            });
        }
        if (!snapAnimator.isRunning()) {
            snapAnimator.start();
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The fraction has already passed through the accelerate-decelerate interpolator, so
        // movement is slower at both ends.
        float animatedFraction = animation.getAnimatedFraction();
        View view = getTargetView();
        if (view != null) {
            Float eval1 = floatEvaluator.evaluate(animatedFraction, startTranslationX, targetTranslationX);
            Float eval2 = floatEvaluator.evaluate(animatedFraction, startTranslationY, targetTranslationY);
            moveView(view, eval1, eval2);
        }
    }

    /**
     * Cancelling a running snap fires the end listener, which clears isAnimating. After this, the
     * handler holds no view and no click listener.
     */
    public void release() {
        if (snapAnimator != null) {
            if (snapAnimator.isRunning()) {
                snapAnimator.cancel();
            }

            snapAnimator = null;
        }

        if (targetView != null) {
            targetView.clear();
            targetView = null;
        }

        recycleVelocityTracker();
        clickListener = null;
    }

    public void setClickListener(OnViewClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnViewClickListener {
        void onclick(View view);
    }
}
