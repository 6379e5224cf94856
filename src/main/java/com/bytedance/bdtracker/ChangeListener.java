/*
 * Callback that receives the whole current task list each time a task is added or removed.
 */
package com.bytedance.bdtracker;

import java.util.List;

public interface ChangeListener {

    void onChange (List<RewardDownloadTask> tasks);
}
