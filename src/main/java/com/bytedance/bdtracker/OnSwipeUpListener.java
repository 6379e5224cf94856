package com.bytedance.bdtracker;

/**
 * 记账区域上滑（收起计算器/退出记账）
 */
public interface OnSwipeUpListener {
    void onSwipeUp();
}
