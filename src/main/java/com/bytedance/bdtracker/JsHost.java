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
     * 设置登录后是否刷新h5页面
     */
    void setReloadOnLogin(boolean reloadOnLogin);

    /**
     * 设置返回键是否交给h5页面处理
     */
    void setBackEnabled(boolean backEnabled);

    /**
     * 设置是否把宿主的onResume/onPause通知给h5页面
     */
    void setLifecycleEnabled(boolean lifecycleEnabled);

    /**
     * 设置是否可刷新
     */
    void setRefreshable(boolean refreshable);

    /**
     * 页面标题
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
