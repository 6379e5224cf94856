/*
 * Records where the last press went down, in screen coordinates, so a click handler can read that
 * position afterwards.
 */
package com.obraren.jdd.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 扩展ImageView，可在onClick时获取按下时的位置
 */
public class AdImageView extends AppCompatImageView {

    private int downX;
    private int downY;

    public AdImageView(Context context) {
        super(context);
    }

    public AdImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 在按下的时候记录点击位置
            downX = (int) event.getRawX();
            // getRawX/getRawY are screen coordinates cut to int; both are 0 before the first press
            // and change on each ACTION_DOWN, and super still handles the event so clicks work.
            downY = (int) event.getRawY();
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
