/*
 * Lets a view be dragged with the finger inside the bounds of another view. On each move past the
 * touch slop, the dragged view is shifted with layout and clamped inside the bounds view. On
 * release, the final position is written into FrameLayout margins so that later layout passes keep
 * it. Every event is also passed to an optional listener.
 */
package com.bytedance.bdtracker;

import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class TouchDragHelper {

    public static void setDragListener(View container, View window, ClickableView.TouchListener listener) {
        // The slop is the platform's minimum movement in pixels before a touch counts as a scroll,
        // so small jitter during a tap does not move the view.
        DragTouchListener touchListener = new DragTouchListener(window, ViewConfiguration.get(container.getContext()).getScaledTouchSlop());
        touchListener.setListener(listener);
        container.setOnTouchListener(touchListener);
    }

    static class DragTouchListener implements View.OnTouchListener{

        private float downX = 0.0f;
        private float downY = 0.0f;
        private int slop;
        private View target;
        private int left;
        private int top;
        private int right;
        private int bottom;
        private ClickableView.TouchListener listener;

        //是否拖动
        private boolean moved;

        DragTouchListener(View target, int slop) {
            this.target = target;
            this.slop = slop;
        }

        void setListener(ClickableView.TouchListener listener) {
            this.listener = listener;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()){
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    downY = event.getY();
                    moved = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // getX is relative to the moving view. Once the view follows the finger, the
                    // finger sits near downX again, so each move event yields only the new
                    // increment.
                    float moveX = event.getX() - downX;
                    float moveY = event.getY() - downY;

                    if (Math.abs(moveX) >= slop || Math.abs(moveY) >= slop){
                        left = (int) (v.getLeft() + moveX);
                        right = left + v.getWidth();
                        top = (int) (v.getTop() + moveY);
                        bottom = top + v.getHeight();

                        int pLeft = target.getLeft();
                        int pRight = target.getRight();
                        int pTop = target.getTop();
                        int pBottom = target.getBottom();

                        // The clamps fix left and right, then top and bottom, and keep the size
                        // unchanged. For example, with bounds 0..1080 and a width of 200, a left
                        // of -30 becomes 0..200 and a left of 900 becomes 880..1080.
                        if (left < pLeft) {
                            left = pLeft;
                            right = left + v.getWidth();
                        }

                        if (right > pRight) {
                            right = pRight;
                            left = right - v.getWidth();
                        }

                        if (top < pTop) {
                            top = pTop;
                            bottom = top + v.getHeight();
                        }

                        if (bottom > pBottom) {
                            bottom = pBottom;
                            top = bottom - v.getHeight();
                        }

                        v.layout(left, top, right, bottom);

                        moved = true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (moved) {
                        // A position set by layout alone is undone by the next layout pass, so the
                        // final position is stored as start-aligned left and top margins. The
                        // view's layout params must be FrameLayout.LayoutParams, or this cast
                        // throws.
                        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) v.getLayoutParams();
                        lp.leftMargin = left;
                        lp.topMargin = top;
                        lp.gravity = Gravity.START;
                        lp.rightMargin = 0;
                        lp.bottomMargin = 0;
                        v.setLayoutParams(lp);
                    }
                    break;
            }

            if (listener != null) {
                listener.onTouchDown(event);
            }
            // Returning false until a drag has happened lets the view's own onTouchEvent run, so
            // taps still reach click handling.
            return moved;
        }
    }
}
