package com.bytedance.bdtracker;

/**
 * Row chosen in a top popup list.
 */
public interface OnPopupItemSelectListener {
    void a(int position);
}
