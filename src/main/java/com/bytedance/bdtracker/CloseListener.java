package com.bytedance.bdtracker;

/**
 * 关闭回调
 */

public interface CloseListener {
    /**
     * 当满足关闭条件，那么应该调用者执行这个回调
     */
    void onClose();
}
