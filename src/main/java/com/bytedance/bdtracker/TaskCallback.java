package com.bytedance.bdtracker;

/** Result of a scheduled reward task: the coins it gave, or why it failed. */
public interface TaskCallback {
    void onSuccess(int coin);

    void onFail(String msg);
}
