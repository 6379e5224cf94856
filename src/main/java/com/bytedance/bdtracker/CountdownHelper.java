/*
 * Starts a 5-second CountDownTimer on construction that calls the listener roughly every 500 ms.
 * The caller can stop it early with cancel.
 */
package com.bytedance.bdtracker;

import android.os.CountDownTimer;

import java.util.concurrent.TimeUnit;

/**
 * 倒计时帮助类，5 秒内每 500 毫秒回调一次监听器
 */
public class CountdownHelper {

    private static final long TIMEOUT_MS = TimeUnit.SECONDS.toMillis(5);
    private CountDownTimer timer;

    private CountdownHelper(TickListener listener) {
        timer = new CountDownTimer(TIMEOUT_MS, 500) {
            @Override
            public void onTick(long l) {
                // The remaining time l is dropped and the listener always receives 0, so a tick
                // carries no time information.
                listener.onTick(0);
            }

            @Override
            public void onFinish() {
            }
        };

        timer.start();
    }

    public static CountdownHelper start(TickListener listener) {
        return new CountdownHelper(listener);
    }

    public void cancel() {
        if (timer == null) {
            return;
        }

        timer.cancel();
    }

}
