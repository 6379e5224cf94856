package com.bytedance.bdtracker;

/**
 * @description 互动广告监听类
 *
 */
public interface HdAdListener {
    /**
     * 互动广告加载成功
     */
    void onLoaded(HdAdItem hdAdItem);

    /**
     * 互动广告加载失败
     */
    void onFailed(String error);

    /**
     * 互动广告被点击并跳转时回调
     */
    void onExpose();

    /**
     * 点击后由 PendingCallbackHolder 触发的回调
     */
    void onClick();
}
