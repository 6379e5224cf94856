package com.bytedance.bdtracker;

/**
 * 描述：广告SDK监听器
 */
public interface DownloadListener2 {

    /**
     * 下载开始时回调
     *
     * @param taskId 任务Id
     */
    void onStart(String taskId);

    /**
     * 下载结束时回调
     *
     * @param taskId 任务Id
     */
    void onFinish(String taskId);

    /**
     * 下载失败时回调
     *
     * @param taskId 任务Id
     */
    void onFail(String taskId);

    /**
     * 下载取消时回调
     *
     * @param taskId 任务Id
     */
    void onCancel(String taskId);
}
