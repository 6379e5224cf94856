package com.bytedance.bdtracker;

import android.view.View;

/**
 * 信息流广告
 */
public interface AdMaterial {


    /**
     * 标签栏信息
     *
     * @return
     */
    String getLabel();

    /**
     * 详情
     *
     * @return
     */
    String getDetail();

    /**
     * 按钮内容
     *
     * @return
     */
    String getButton();

    /**
     * 图标
     *
     * @return
     */
    String getIcons();

    /**
     * 图片, 如果没有则为null
     *
     * @return
     */
    String getImage();

    /**
     * 是否是下载
     *
     * @return
     */
    boolean isDownload();

    /**
     * 绑定容器调用
     */
    void bindClick(View contentView, AdMaterialListener listener);

    interface AdMaterialListener {

        void onAdBound();

        void onAdClicked();
    }
}
