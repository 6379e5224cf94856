/*
 * Stores the last ACTION_DOWN position, measured from this layout's own top-left corner, for
 * reading after a click.
 */
package com.obraren.jdd.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 可记录点击位置的LinearLayout
 */
public class AdLinearLayout extends LinearLayout {

    private int downX;
    private int downY;


    public AdLinearLayout(Context context) {
        super(context);
    }

    public AdLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 在按下的时候记录点击位置
            downX = (int) event.getX();
            // getX/getY are relative to this layout, unlike AdImageView; a ViewGroup's
            // onTouchEvent sees the press only when no child consumed it, so presses on
            // touch-handling children keep the old values.
            downY = (int) event.getY();
        }
        return super.onTouchEvent(event);
    }

    /**
     * 获取按下时的x坐标
     */
    public int getDownX() {
        return downX;
    }

    /**
     * 获取按下时的y坐标
     */
    public int getDownY() {
        return downY;
    }
}
