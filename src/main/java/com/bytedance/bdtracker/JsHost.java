package com.bytedance.bdtracker;

import android.app.Activity;

/**
 * Description： js宿主接口
 */
public interface JsHost {
    /**
     * 发送消息
     *
     * @param message 消息内容
     */
    void sendMessage(String message);

    /**
     * 设置标题栏可见性
     *
     * @param visible true 显示标题；false 不显示标题
     */
    void setTitleBarVisible(boolean visible);

    /**
     * 设置是否允许返回
     */
    void setBackEnabled(boolean backEnabled);

    /**
     * 设置是否允许关闭
     */
    void setCloseEnabled(boolean closeEnabled);

    /**
     * 设置是否可刷新
     */
    void setRefreshable(boolean refreshable);

    /**
     * 登录成功后的回调
     */
    String onLoginSuccess();

    /**
     * 请求宿主刷新h5页面
     */
    void reload();

    /**
     * 请求宿主关闭h5页面
     */
    void finishPage();

    /**
     * 返回宿主activity
     *
     * @return activity
     */
    Activity getActivity();
}
