package com.bytedance.bdtracker;

import android.view.View;

/**
 * @description 互动广告对象
 *
 */
public interface HdAdItemView{
    /**
     * 跳转协议
     * @return 互动广告跳转协议
     */
    String getJumpProtocol2();

    /**
     * 将互动广告的点击处理绑定到传入的View上
     *
     * @param view 根布局view
     */
    void bindView(View view);

    /**
     * 获取图片地址
     */
    String getImage();

    /**
     * 获取广告标题
     */
    String getLabel();
}
