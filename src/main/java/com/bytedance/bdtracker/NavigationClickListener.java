package com.bytedance.bdtracker;

/**
 * 标题栏返回按钮的点击回调
 */
public interface NavigationClickListener {
    void a();
}
