package com.bytedance.bdtracker;

/**
 * Countdown listener
 */

public interface CountdownListener {
    /**
     * 倒计时改变时的处理
     *
     * @param secondsLeft 倒计时剩余的秒数, 小于0则倒计时结束
     */
    void tick(int secondsLeft);
}
