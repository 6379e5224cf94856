/*
 * Declines to intercept a move when the finger has gone farther horizontally than vertically and
 * beyond the touch slop, leaving horizontal swipes to child views. It records x and y on down and
 * re-checks on each move. Every other case defers to RecyclerView's own interception.
 */
package com.elridor.fanli.fragment.my.view;

import android.content.Context;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class MyFragmentRecyclerView extends RecyclerView {

    /**
     * Scaled system touch slop in pixels, read once in the constructor.
     */
    private int touchSlop;
    private float downY;
    private float downX;

    public MyFragmentRecyclerView(Context context) {
        this(context, null);
    }

    public MyFragmentRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyFragmentRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 记录按下时的坐标
                downY = e.getY();
                downX = e.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveY = e.getY();
                float moveX = e.getX();

                // 横向滑动的距离
                float diffX = Math.abs(moveX - downX);
                // 竖向滑动的距离
                float diffY = Math.abs(moveY - downY);

                // 如果横向滑动的距离大于默认的触摸识别距离，并且横向滑动距离大于竖向滑动距离，
                if (diffX > touchSlop && diffX > diffY) {
                    // 不拦截事件
                    return false;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(e);
    }
}
