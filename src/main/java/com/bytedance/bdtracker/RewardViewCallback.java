/*
 * Callbacks through which a reward view reports clicks, completion and closing.
 */
package com.bytedance.bdtracker;

/**
 * 视图的一些回调接口
 */
public interface RewardViewCallback {
    /**
     * 点击按钮
     */
    void onButtonClick(String action);

    void onCompleted();

    void onClose();

    /**
     * @return 视图是否处于可显示状态
     */
    boolean canShow();
}
