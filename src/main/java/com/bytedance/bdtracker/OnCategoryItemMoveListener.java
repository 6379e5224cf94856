package com.bytedance.bdtracker;

/**
 * 类别设置列表拖动排序
 */
public interface OnCategoryItemMoveListener {
    void onItemMove(int fromPosition, int toPosition);
}
