/*
 * Callback that supplies a Context and receives notice start, finish and stop events.
 */
package com.bytedance.bdtracker;

import android.content.Context;

public interface AdNoticeCallback {

    Context getContext();

    /**
     * 通知开始
     */
    void onNoticeStart();

    /**
     * 通知结束
     */
    void onNoticeFinish();

    /**
     * 通知被停止
     */
    void onNoticeStop();
}
