/*
 * Stops ancestors from intercepting a gesture once the finger has moved horizontally beyond the
 * touch slop, so horizontal banner swipes stay with this list. It records x on down and compares
 * each move against it, ignoring vertical distance. The method itself never forces interception,
 * and its result is always the RecyclerView default.
 */
package com.elridor.fanli.fragment.my.view;

import android.content.Context;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class MyBannerRecyclerView extends RecyclerView {

    /**
     * System touch slop in pixels for this context's display, read once in the constructor.
     */
    private int touchSlop;
    /**
     * Set only on ACTION_DOWN; every later move in the gesture is measured from it.
     */
    private float downX;

    public MyBannerRecyclerView(Context context) {
        this(context, null);
    }

    public MyBannerRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyBannerRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 记录按下时的x坐标
                downX = e.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = e.getX();
                float diffX = Math.abs(moveX - downX);
                // 如果横向滑动的距离大于默认的触摸识别距离，
                if (diffX > touchSlop) {
                    // 剥夺父控件的事件拦截权限。让子控件也就是我们的RecycleView可以获得此次事件的处理权
                    // （注意，这里的getParent属于view的getParent()方法，引用对象为view）
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(e);
    }
}
