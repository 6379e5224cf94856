package com.bytedance.bdtracker;

import android.widget.TextView;

/**
 *  interface of CountdownAdView
 */

public interface CountdownCapable extends AdViewInterface {

    /**
     * 倒计时改变时的回调
     * @param secondsLeft 倒计时剩余的秒数, 小于0则倒计时结束
     */
    void tick(int secondsLeft);

    /**
     * 获取展示倒计时文字的view
     * @return 展示倒计时文字的view
     */
    TextView getCountdownText();
}
