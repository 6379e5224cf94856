/*
 * Tracks reward-download tasks by id and passes download, install and reward events on to
 * registered listeners and to event tracking. addTask creates one DownloadSdkAdapter per provider
 * name and gives it the shared downloadListener. Its callbacks move a task to state 0 when the
 * download starts, -2 when it finishes and -1 when it fails; onAppInstalled sets 1, and
 * claimReward reports 2 after coins are granted. The task map and both listener lists are shared
 * state guarded by the instance monitor, and listener callbacks run through BackgroundExecutor on
 * copies taken under that lock. EventBus events of type 1 bring up a reminder dialog for downloads
 * that finished but were not claimed.
 */
package com.bytedance.bdtracker;

import android.app.Activity;
import android.text.TextUtils;

import com.obraren.sceneadsdk.WinningDialog.data.GeneralWinningDialogBean;
import com.obraren.sceneadsdk.ad.reward_download.view.TaskDialog;
import com.obraren.sceneadsdk.coin.data.AddCoinDetailBean;
import com.obraren.sceneadsdk.coin.data.UserInfoBean;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 管理广告SDK的下载状态，将下载产生的数据传递给UI层
 */
public class RewardDownloadManager {

    private static final String LOG_TAG = "RewardDownloadManager";
    private static volatile RewardDownloadManager instance = null;

    /**
     * Keyed by getTaskId(); for BaseAppData subclasses this is the package name, which
     * onAppInstalled relies on when it looks a task up by package.
     */
    private Map<String, RewardDownloadTask> tasks = new HashMap<>();
    /**
     * Holds one adapter per provider name, created lazily in addTask and never removed here, so
     * each adapter receives setDownloadListener exactly once.
     */
    private Map<String, DownloadSdkAdapter> downloaders = new HashMap<>();
    private List<TaskStateListener> taskListeners = new LinkedList<>();
    private List<ChangeListener> changeListeners = new LinkedList<>();
    /**
     * Counts how many times the reminder dialog has been shown for each package name;
     * showPendingTaskDialog stops showing it for a package once the count reaches 2.
     */
    private Map<String, Integer> dialogShownCount = new HashMap<>();
    /**
     * One listener shared by every adapter; its callbacks carry only a task id, so events for ids
     * not in tasks change nothing.
     */
    private DownloadListener2 downloadListener = new DownloadListener2() {
        @Override
        public void onStart(String taskId) {

            // Sets state 0 and records a start-download tracking event; updateTaskState ignores
            // ids that are not registered.
            updateTaskState(taskId, 0);

            LogUtil.logInfo("lfff", "开始下载，请等待奖励发放");

            // The task is looked up again under the lock, so the toast appears only for a task
            // that is still registered.
            RewardDownloadTask task;
            synchronized (RewardDownloadManager.this) {
                task = tasks.get(taskId);
            }
            if (task != null) {
                LogUtil.logInfo("lfff", "开始下载，请等待奖励发放 =============");
                // The toast is posted with a 250 ms delay through BackgroundExecutor instead of
                // being shown directly from this callback.
                BackgroundExecutor.postDelayed(() -> showDownloadStartedToast(), 250L);
            }

        }


        private void showDownloadStartedToast() {
            ToastUtil2.makeText(SceneAd.getApplication(), "开始下载，请等待奖励发放", 1).show();
        }

        @Override
        public void onFinish(String taskId) {

            // State -2 marks a finished download; showPendingTaskDialog looks for exactly this
            // value when it reminds the user.
            updateTaskState(taskId, -2);

            RewardDownloadTask task = getTask(taskId);
            if (task != null) {
                BackgroundExecutor.post(() -> showDownloadFinishedToast());
            }
        }


        private void showDownloadFinishedToast() {
            ToastUtil2.makeText(SceneAd.getApplication(), "下载完成，请安装领取奖励", 0).show();
        }

        @Override
        public void onFail(String taskId) {
            // State -1 is stored and task listeners are notified, but no toast is shown.
            updateTaskState(taskId, -1);
        }

        @Override
        public void onCancel(String taskId) {

        }
    };

    /**
     * Private so that getInstance is the only way to obtain the manager; registering with EventBus
     * here is what lets handleChangeForeground receive events.
     */
    private RewardDownloadManager() {

        SceneAd.registerInstallReceiver();

        EventBus.getDefault().register(this);
    }


    /**
     * 获取单例实例
     *
     * @return 返回单例实例
     */
    public static RewardDownloadManager getInstance() {

        // Double-checked locking: because the field is volatile, threads that skip the
        // synchronized block still see a fully constructed manager.
        if (instance == null) {
            synchronized (RewardDownloadManager.class) {
                if (instance == null) {
                    instance = new RewardDownloadManager();
                }
            }
        }


        return instance;
    }

    /**
     * 增加新任务
     *
     * @param task 需要增加的任务
     */
    public void addTask(RewardDownloadTask task) {

        // Null tasks are ignored, and no change notification is sent for them.
        if (task == null) {
            return;
        }

        synchronized (RewardDownloadManager.this) {
            String provider = task.getProviderName();
            // The first task for a provider calls AdPlatformFactory.create and then
            // setDownloadListener, which starts that adapter listening; later tasks for the same
            // provider reuse it.
            if (downloaders.get(provider) == null) {
                DownloadSdkAdapter downloader = AdPlatformFactory.create(provider);
                downloader.setDownloadListener(downloadListener);
                downloaders.put(provider, downloader);
            }

            // A task whose id is already present is not replaced, so the first object registered
            // keeps its state and apk path; change listeners are notified either way.
            if (!tasks.containsKey(task.getTaskId())) {
                tasks.put(task.getTaskId(), task);
            }
            postNotifyChange();
        }

    }

    /**
     * Change notification is always posted to BackgroundExecutor, so a caller that holds the lock
     * never runs listener code itself.
     */
    private void postNotifyChange() {

        RewardDownloadManager that = this;

        BackgroundExecutor.post(() -> that.notifyChangeListeners());
    }

    private void notifyChangeListeners() {

        // Copied so listeners get a snapshot; it is read under the lock.
        LinkedList<RewardDownloadTask> taskList;
        List<ChangeListener> listeners;
        synchronized (RewardDownloadManager.this) {
            taskList = new LinkedList<>(tasks.values());
            listeners = new LinkedList<>(changeListeners);
        }

        // The listener list is copied under the lock and iterated outside it.
        for (ChangeListener listener : listeners) {
            listener.onChange(taskList);
        }

    }

    /**
     * 移除任务
     *
     * @param task 要移除的任务
     */
    public void removeTask(RewardDownloadTask task) {

        if (task == null) {
            return;
        }

        removeTaskByKey(task.getTaskId());

    }

    /**
     * 根据任务Id移除某个任务
     *
     * @param appName 要移除的任务Id
     */
    public void removeTaskByKey(String appName) {
        // Removing an id that is not present leaves the map unchanged but still posts a change
        // notification.
        synchronized (RewardDownloadManager.this) {
            tasks.remove(appName);
            postNotifyChange();
        }
    }

    /**
     * 获取所有任务
     *
     * @return 任务列表
     */
    public Collection<RewardDownloadTask> getTasks() {

        // Returns the map's live values view rather than a copy, so it reflects tasks added or
        // removed later.
        synchronized (RewardDownloadManager.this) {
            return tasks.values();
        }

    }

    /**
     * 根据任务Id获取某个任务
     *
     * @param appName 需要获取的任务Id
     * @return 需要获取的任务
     */
    public synchronized RewardDownloadTask getTask(String appName) {
        // Locked, since download callbacks call it from the SDK thread.
        return tasks.get(appName);
    }

    /**
     * 增加任务监听器
     *
     * @param listener 要监听的监听器
     */
    public void addTaskListener(TaskStateListener listener) {

        // Null and duplicate listeners are rejected, so each listener receives at most one
        // onTaskUpdated per state change.
        if (listener == null) {
            return;
        }

        synchronized (RewardDownloadManager.this) {
            if (!taskListeners.contains(listener)) {
                taskListeners.add(listener);
            }
        }
    }

    /**
     * 移除任务监听器
     *
     * @param listener 需要移除的监听器
     */
    public void removeTaskListener(TaskStateListener listener) {

        if (listener == null) {
            return;
        }

        synchronized (RewardDownloadManager.this) {
            taskListeners.remove(listener);
        }
    }

    /**
     * 通知注册任务状态监听器状态
     *
     * @param taskId 发生状态变化的任务Id
     * @param state  任务状态
     */
    private void updateTaskState(String taskId, int state) {
        // Runs under the instance lock. onAppInstalled calls it while already holding that lock,
        // which works because Java monitors are reentrant.
        synchronized (RewardDownloadManager.this) {
            RewardDownloadTask task = tasks.get(taskId);
            if (task != null) {
                task.setState(state);

                // Listener notification is deferred to BackgroundExecutor, while the tracking
                // report below runs right away with the lock still held.
                BackgroundExecutor.post(() -> notifyTaskListeners(task));

                String taskName = task.getAppName();

                // 统计
                reportDownloadState(taskName, state);
            }


        }
    }

    /**
     * Copies the listener list under the lock and calls the listeners outside it, so a listener
     * can add or remove listeners without a ConcurrentModificationException.
     */
    private void notifyTaskListeners(RewardDownloadTask task) {
        List<TaskStateListener> listeners;
        synchronized (RewardDownloadManager.this) {
            listeners = new LinkedList<>(taskListeners);
        }
        for (TaskStateListener listener : listeners) {
            listener.onTaskUpdated(task);
        }
    }

    /**
     * 应用安装结束
     *
     * @param packageName 已经安装完成的应用包名
     */
    public void onAppInstalled(String packageName) {

        // Every task whose package name equals the installed one is set to state 1; for example,
        // two tasks sharing one package name would both be updated.
        synchronized (RewardDownloadManager.this) {
            for (Map.Entry<String, RewardDownloadTask> e : tasks.entrySet()) {
                RewardDownloadTask task = e.getValue();

                if (task != null && TextUtils.equals(task.getPackageName(), packageName)) {
                    updateTaskState(e.getKey(), 1);

                    // The toast needs a task stored under the package name as its key, which holds
                    // when the task id is the package name, as in BaseAppData.
                    task = tasks.get(packageName);
                    if (task != null) {
                        BackgroundExecutor.post(() -> showInstallDoneToast());
                    }
                }
            }
        }

    }

    private static void showInstallDoneToast() {
        ToastUtil2.makeText(SceneAd.getApplication(), "安装完成，可领取试玩奖励", 0).show();
    }


    /**
     * Follows the same null and duplicate rules as addTaskListener; these listeners receive full
     * task snapshots from notifyChangeListeners.
     */
    public void addChangeListener(ChangeListener listener) {

        if (listener == null) {
            return;
        }

        synchronized (RewardDownloadManager.this) {
            if (!changeListeners.contains(listener)) {
                changeListeners.add(listener);
            }
        }

    }

    public void removeChangeListener(ChangeListener listener) {

        if (listener == null) {
            return;
        }

        synchronized (RewardDownloadManager.this) {
            changeListeners.remove(listener);
        }

    }


    /**
     * A null task or an empty task id is ignored before any coin request is made.
     */
    public void claimReward(final RewardDownloadTask task) {
        if (task == null) {
            return;
        }

        if (TextUtils.isEmpty(task.getTaskId())) {
            return;
        }

        // The task is removed only in onSuccess and only after a positive coin amount, so a failed
        // or zero grant leaves the task in place for another claim.
        CoinManager.getInstance(SceneAd.getApplication()).addCoin(
                10103,
                0,
                "精灵视频广告下载激励",
                new CoinCallback() {
                    @Override
                    public void onSuccess(UserInfoBean userInfoBean) {

                        LogUtil.logDebug(LOG_TAG, "请求加金币 onSuccess(UserInfoBean userInfoBean) : ");
                        // Each early return here keeps the task and shows no dialog: a null
                        // response, a null coin detail or an operateCoin of zero or less.
                        if (userInfoBean == null) {
                            return;
                        }

                        if (userInfoBean.getUserCoinDetail() == null) {
                            return;
                        }

                        AddCoinDetailBean coinDetail = userInfoBean.getUserCoinDetail();

                        if (coinDetail.getOperateCoin() <= 0) {
                            return;
                        }

                        // The winning dialog shows operateCoin as the reward, with one extra
                        // button labelled 我知道了 and jump type -1.
                        GeneralWinningDialogBean dialogBean = new GeneralWinningDialogBean();
                        dialogBean.setReward(coinDetail.getOperateCoin());
                        dialogBean.setIsShowMoreBtn(1);
                        dialogBean.setMoreBtnJumpType(-1);
                        dialogBean.setMoreBtnText("我知道了");
                        SceneAd.startGeneralWinningDialog(dialogBean);


                        // 移除下载任务
                        removeTask(task);

                        // State 2 is only reported to tracking; it is never stored on the task,
                        // which has just been removed.
                        reportDownloadState(task.getAppName(), 2);
                    }

                    @Override
                    public void onFailure(String message) {
                        // A failure keeps the task, and the server message is shown as a toast
                        // only when it is non-empty.
                        LogUtil.logErrorMessage(LOG_TAG, "请求加金币 失败: " + message);
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtil2.makeText(SceneAd.getApplication(), message, 0).show();
                        }
                    }
                }
        );

    }


    /**
     * Maps the state to a Chinese label for the guide_download_task event: 1 is install done, -2
     * is download done and 2 is app opened; any other value, such as 0, keeps the start-download
     * label.
     */
    private void reportDownloadState(String taskName, int state) {
        Map<String, Object> params = new HashMap<>();
        params.put("task_name", taskName);

        String desc = "开始下载";
        switch (state) {
            case 1:
                desc = "安装完成";
                break;
            case -2:
                desc = "下载完成";
                break;
            case 2:
                desc = "打开应用完成";
                break;
            default:
                break;
        }
        params.put("task_state", desc);
        EventTracker2.getInstance(SceneAd.getApplication()).track("guide_download_task", params);
    }


    /**
     * Receives events on the main thread; null events are ignored, and only type 1 triggers the
     * pending-task dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleChangeForeground(final AppStateEvent event) {

        if (event == null) {
            return;
        }

        if (event.getType() == 1) {

            showPendingTaskDialog();
        }
    }


    /**
     * Shows at most one TaskDialog per call, for the first task in state -2 that has a package
     * name whose dialog has been shown fewer than 2 times. For example, with counts a=2 and b=1, a
     * is skipped and b is shown, which raises b to 2.
     */
    private synchronized void showPendingTaskDialog() {
        // Without a current activity there is nothing to attach the dialog to, so the call returns
        // and no count changes.
        Activity activity = SceneAd.getCurrentActivity();

        // 找到状态为 下载完成，但没有领取奖励了的
        if (activity == null) {
            return;
        }

        Collection<RewardDownloadTask> tasks = getTasks();
        if (tasks == null) {
            return;
        }

        for (RewardDownloadTask task : tasks) {
            if (task.getState() != -2) {
                continue;
            }

            if (TextUtils.isEmpty(task.getPackageName())) {
                continue;
            }

            Integer count = dialogShownCount.get(task.getPackageName());
            if (count == null) {
                count = 0;
            }

            if (count < 2) {
                TaskDialog taskDialog = new TaskDialog(activity);
                taskDialog.show();
                count += 1;
                dialogShownCount.put(task.getPackageName(), count);
                // The break keeps each call to one dialog even when several tasks qualify.
                break;
            }
        }

    }

}
