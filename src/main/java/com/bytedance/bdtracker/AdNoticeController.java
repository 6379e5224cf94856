package com.bytedance.bdtracker;

/**
 * 广告通知控制器
 */
public interface AdNoticeController {
    /**
     * 开始监听通知
     *
     * @param callback 通知的相关回调
     */
    void start(AdNoticeCallback callback);

    /**
     * 停止通知回调
     */
    void stop();
}
