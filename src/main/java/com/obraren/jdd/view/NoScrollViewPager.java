/*
 * ViewPager with swipe paging off until setScrollable(true); while off it neither consumes nor
 * intercepts touches, so they reach its pages and parents.
 */
package com.obraren.jdd.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {

    private boolean scrollable = false;


    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollable && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // && short-circuits, so while scrollable is false super is never called and the pager's
        // drag tracking never starts.
        return scrollable && super.onInterceptTouchEvent(ev);
    }
}
