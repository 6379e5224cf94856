/*
 * Process-wide holder for lock-screen settings: the ad interval, whether a locker is needed, the
 * charge-screen state, and the enabled and pending-show flags. Setters for the interval, the
 * locker flag and the lock-screen switch also send a broadcast scoped to the app, so receivers
 * elsewhere learn of the change. The on/off switch itself is stored by LockScreenManager3, and the
 * new value is also passed to LockScreenManager2.requestLockScreenAd. The other fields are
 * in-memory values only.
 */
package com.bytedance.bdtracker;

import android.content.Context;
import android.content.Intent;

import com.obraren.sceneadsdk.appmonitor.MonitorProcessConfig;

public class LockScreenManager {

    /**
     * Five minutes in milliseconds: 5 * 60 * 1000 = 300000.
     */
    public static final int DEFAULT_INTERVAL = 5 * 60 * 1000;

    private Context appContext;
    private boolean chargeScreenShown = false;
    private int interval = DEFAULT_INTERVAL;

    private SimpleCallback2 config;
    private LifecycleListener callback;
    private LockScreenListener listener;
    /**
     * 是否需要锁屏
     */
    private boolean needLocker;

    /**
     * enabled and pendingShow are volatile, so a write from one thread is visible to readers on
     * other threads; the remaining fields have no such guarantee.
     */
    private volatile boolean enabled = true;
    private volatile boolean pendingShow = false;

    private static volatile LockScreenManager instance;

    /**
     * Double-checked locking on the volatile instance creates one manager per process. Only the
     * context from the first call is used; later calls ignore theirs.
     */
    public static LockScreenManager getInstance(Context context) {
        if (instance == null) {
            synchronized (LockScreenManager.class) {
                if (instance == null) {
                    instance = new LockScreenManager(context);
                }
            }
        }
        return instance;
    }

    private LockScreenManager(Context context) {
        appContext = context.getApplicationContext();
    }

    public void setConfig(SimpleCallback2 config) {
        this.config = config;
    }

    public SimpleCallback2 getConfig() {
        return config;
    }

    public LockScreenListener getListener() {
        return listener;
    }

    public void setListener(LockScreenListener listener) {
        this.listener = listener;
    }

    public LifecycleListener getCallback() {
        return callback;
    }

    /**
     * Reads the switch from LockScreenManager3, not from this class's separate enabled field.
     */
    public boolean isLockScreenOpen() {
        return LockScreenManager3.getInstance(appContext).isEnabled();
    }

    public void setLockScreenOpen(boolean enable) {
        broadcastLockScreenChange(enable);
        LockScreenManager3.getInstance(appContext).setEnabled(enable);
        LockScreenManager2.getInstance(appContext).requestLockScreenAd(enable);
    }

    public boolean isChargeScreenShown() {
        return chargeScreenShown;
    }

    public void setChargeScreenShown(boolean chargeScreenShown) {
        this.chargeScreenShown = chargeScreenShown;
    }

    public void setNeedLocker(boolean needLocker) {
        this.needLocker = needLocker;
        broadcastNeedLocker(needLocker);
    }

    public boolean isNeedLocker() {
        return needLocker;
    }

    public void applyMonitorConfig() {
        // 设置屏幕监听的参数
        MonitorProcessConfig monitorProcessConfig = new MonitorProcessConfig();
        monitorProcessConfig.setInterval(interval);
        monitorProcessConfig.setNeedLocker(needLocker);

        // 持久化一份
        PreferenceStore2 preferenceStore = new PreferenceStore2(appContext, "scenesdkother");
        // Only the interval is written, to the scenesdkother store under adSdkLockAdInterval;
        // needLocker is not stored.
        preferenceStore.putInt("adSdkLockAdInterval", interval);
    }

    /**
     * Updates memory and broadcasts but does not persist the value; applyMonitorConfig writes it
     * to the store.
     */
    public void setInterval(int interval) {
        this.interval = interval;
        broadcastIntervalChange(interval);
    }

    /**
     * Returns the int interval widened to long.
     */
    public long getInterval() {
        return interval;
    }

    /**
     * 发送锁屏参数修改广播
     * @param interval 修改后的锁屏间隔(ms)
     */
    private void broadcastIntervalChange(int interval) {
        Intent intent = new Intent();
        intent.setAction("action.lockscreen_interval_setting_change");
        intent.putExtra("lockscreen_interval", interval);
        // Because the app's package name is added as a category, only receivers whose filter
        // declares that same category match.
        intent.addCategory(appContext.getPackageName());
        appContext.sendBroadcast(intent);
    }

    /**
     * 发送锁屏参数修改广播
     * @param enable 修改后的锁屏参数
     */
    private void broadcastLockScreenChange(boolean enable) {
        Intent intent = new Intent();
        intent.setAction("action.lock_screen_setting_change");
        // Receivers read the new switch value from the charge_screen_shown extra.
        intent.putExtra("charge_screen_shown", enable);
        intent.addCategory(appContext.getPackageName());
        appContext.sendBroadcast(intent);
    }

    /**
     * 发送锁屏参数修改广播
     * @param enable 修改后的锁屏参数
     */
    private void broadcastNeedLocker(boolean enable) {
        Intent intent = new Intent();
        intent.setAction("action.need_show_lockscreen_setting");
        intent.putExtra("need_locker", enable);
        intent.addCategory(appContext.getPackageName());
        appContext.sendBroadcast(intent);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isPendingShowFlag() {
        return pendingShow;
    }

    public void setPendingShow(boolean pendingShow) {
        this.pendingShow = pendingShow;
    }
}
