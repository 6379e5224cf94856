package com.obraren.jdd.widget;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 悬浮签到按钮：显示领取奖励的倒计时（分:秒），倒计时结束后显示“签到”；列表滚动时隐藏
 */
public class FloatTipView extends AppCompatTextView {
    private long endTime;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long remain = getRemainTime();
            if (remain > 0) {
                long seconds = remain / 1000;
                setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
                postDelayed(this, 1000);
            } else {
                setText("签到");
            }
        }
    };

    public FloatTipView(Context context) {
        super(context);
    }

    public FloatTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 开始倒计时，单位毫秒 */
    public void startCountdown(int millis) {
        endTime = SystemClock.elapsedRealtime() + millis;
        removeCallbacks(tick);
        tick.run();
    }

    public void resetCountdown() {
        endTime = 0;
        removeCallbacks(tick);
        tick.run();
    }

    /** 剩余毫秒数，未在倒计时为 0 */
    public long getRemainTime() {
        return Math.max(0, endTime - SystemClock.elapsedRealtime());
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(INVISIBLE);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
