/*
 * Callback invoked with a task after its state has been updated.
 */
package com.bytedance.bdtracker;

/**
 * 描述：用于监听任务的状态变化
 */

public interface TaskStateListener {

    void onTaskUpdated (RewardDownloadTask task);
}
