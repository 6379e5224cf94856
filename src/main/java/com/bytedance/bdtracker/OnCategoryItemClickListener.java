package com.bytedance.bdtracker;

/**
 * 类别设置列表项的操作按钮点击：adapterId 为 -2（已选列表）或 0（未选列表），position 为适配器位置
 */
public interface OnCategoryItemClickListener {
    void onItemClick(int adapterId, int position);
}
