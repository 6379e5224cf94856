/*
 * Detects quick upward scroll steps anywhere over this layout, including over its children, and
 * notifies a registered listener. Touch events reach the GestureDetector on two paths.
 * onInterceptTouchEvent sees every event while a child holds the gesture. onTouchEvent passes on
 * all but the down event once the layout handles the gesture itself. The listener is optional and
 * may be set or replaced at any time.
 */
package com.obraren.jdd.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.bytedance.bdtracker.OnSwipeUpListener;

public class TallyGestureRelativeLayout extends RelativeLayout {

    /**
     * Pixel distance compared against a single onScroll step, not against the whole swipe length.
     */
    public static final int swipeThreshold = 40;
    private final GestureDetector.OnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {

        // implements your gesture detection
        @Override
        public boolean onScroll(final MotionEvent e1, final MotionEvent e2, final float distanceX, final float distanceY) {
            // distanceY is the previous y minus the current y, so a positive value means the
            // finger moved up. It covers only the distance since the last onScroll call, so only a
            // fast step over 40 pixels fires, and one long swipe can fire the listener several
            // times.
            if (distanceY > swipeThreshold) {
                if (swipeUpListener != null) {
                    swipeUpListener.onSwipeUp();
                }
            }
            return true;
        }

        @Override
        public boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY) {
            return super.onFling(e1, e2, velocityX, velocityY);
        }
    };
    private OnSwipeUpListener swipeUpListener;
    private GestureDetector gestureDetector;

    public TallyGestureRelativeLayout(final Context context, @Nullable final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TallyGestureRelativeLayout(final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Being clickable makes super.onTouchEvent accept the down event when no child consumes
        // it, so later events keep arriving here and still reach the detector.
        setClickable(true);
        gestureDetector = new GestureDetector(context, gestureListener);
    }

    //dispatchTouchEvent --> onInterceptTouchEvent --> onTouchEvent
    @Override
    public boolean onInterceptTouchEvent(final MotionEvent event) {
        //注册手势事件
        gestureDetector.onTouchEvent(event);
        // The detector only observes the events; whether to intercept is left to RelativeLayout,
        // so children still receive the touches.
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // Once the layout itself takes the gesture, later events arrive here instead of
        // onInterceptTouchEvent; the down event was already passed to the detector there.
        if (event.getActionMasked() != MotionEvent.ACTION_DOWN) {
            // Skipping ACTION_DOWN prevents the detector from being fed the same down event twice,
            // which would restart its gesture tracking.
            gestureDetector.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    public void setOnSwipeUpListener(final OnSwipeUpListener swipeUpListener) {
        // A null listener disables the callback, because onScroll checks for null before calling
        // it.
        this.swipeUpListener = swipeUpListener;
    }
}
