/*
 * Decides when to launch the full-screen LockScreenActivity. The singleton reads its settings from
 * the "scenesdkother" preference store when it is built, and start() registers a screen-state
 * receiver and a settings receiver. On SCREEN_ON (only while needLockScreen is set and
 * isKeyguardSecure reports false) or on USER_PRESENT, checkLockScreenRunnable runs on a worker
 * thread. It asks LockScreenManager3 whether locking is enabled and shows the activity only when
 * more than lockInterval milliseconds have passed since lastShowTime. ConfigChangeReceiver updates
 * the enable flag, needLockScreen and lockInterval at runtime from broadcasts, and
 * unregisterReceivers() undoes start().
 */
package com.bytedance.bdtracker;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.obraren.sceneadsdk.lockscreen.LockScreenActivity;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * 功能：判断是否显示锁屏页的工具类
 */
public class LockScreenAdUtil {

    private static final String TAG = "LockScreenAdUtil";

    private Context context;
    /**
     * Volatile, so the double-checked locking in getInstance never hands out a partly constructed
     * instance.
     */
    private static volatile LockScreenAdUtil instance;

    /**
     * Gates only the SCREEN_ON path; the USER_PRESENT branch schedules the check without reading
     * it.
     */
    private boolean needLockScreen;//是否需要主动模式锁屏
    // 锁屏出现的时间间隔，从SP文件中读取
    private int lockInterval = 5 * 60 * 1000;
    /**
     * Starts at 0, so the first check sees the whole epoch time as the gap, which exceeds any
     * practical lockInterval.
     */
    private long lastShowTime;//上次显示的时间

    private PreferenceStore2 prefs;
    private BroadcastReceiver screenStateReceiver;
    private BroadcastReceiver settingChangeReceiver;

    private boolean showWelfareEntrance;



    private LockScreenAdUtil(Context context) {
        // Keeps the application context, so the long-lived singleton does not hold on to the
        // caller's Activity.
        this.context = context.getApplicationContext();
        // Must run before the reads below, which would otherwise hit a null prefs.
        initPrefs();

        lockInterval = prefs.getInt("adSdkLockAdInterval");
        // A stored value of zero or less falls back to 300000 ms, which is 5 minutes.
        if (lockInterval <= 0) {
            lockInterval = 5 * 60 * 1000;// 没有配置的话，默认5分钟
        }

        needLockScreen = prefs.getBoolean("adSdkCanShowLockScreen");

        // Defaults to true when the key is absent, and the value is pushed into SceneAdSdkSettings
        // straight away.
        showWelfareEntrance = prefs.getBooleanOrDefault("adSdkShowLockWelfareEntrance", true);
        SceneAdSdkSettings.getInstance(context).setShowLockWelfareEntrance(showWelfareEntrance);

    }


    /**
     * Only the context passed on the first call is used; later context arguments are ignored once
     * the instance exists.
     */
    public static LockScreenAdUtil getInstance(Context context) {
        if (instance == null) {
            synchronized (LockScreenAdUtil.class) {
                if (instance == null) {
                    instance = new LockScreenAdUtil(context);
                }
            }
        }
        return instance;
    }

    /**
     * Reads "adSdkCanShowLockScreen" with a default of true, unlike the constructor's plain
     * getBoolean. Both receivers are registered only when the value is true, and the null checks
     * in the register methods keep repeated calls from registering twice.
     */
    public synchronized void start() {
        PreferenceStore2 prefs = new PreferenceStore2(context, "scenesdkother");
        if (prefs.getBooleanOrDefault("adSdkCanShowLockScreen", true)) {
            registerScreenStateReceiver();
            registerSettingChangeReceiver();
        }
    }

    private void registerScreenStateReceiver() {
        if (screenStateReceiver == null) {
            screenStateReceiver = new ScreenStateReceiver();
            IntentFilter screenFilter = new IntentFilter();
            screenFilter.addAction(Intent.ACTION_SCREEN_ON);
            screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
            screenFilter.addAction(Intent.ACTION_USER_PRESENT);
            // SCREEN_ON and SCREEN_OFF reach only receivers registered at runtime, so this
            // receiver cannot be declared in the manifest; SCREEN_OFF has no branch in onReceive
            // and is ignored.
            screenFilter.setPriority(Integer.MAX_VALUE);
            context.registerReceiver(screenStateReceiver, screenFilter);
        }
    }

    private void registerSettingChangeReceiver() {
        if (settingChangeReceiver == null) {
            // 配置更改接收者，主要接收充电锁屏是否打开，多久出现锁屏
            settingChangeReceiver = new ConfigChangeReceiver();
            IntentFilter settingFilter = new IntentFilter();
            settingFilter.addAction("action.lock_screen_setting_change");
            settingFilter.addAction("action.need_show_lockscreen_setting");
            settingFilter.addAction("action.lockscreen_interval_setting_change");
            settingFilter.addCategory(context.getPackageName());//只接收本程序的广播
            // From API 33 the receiver is registered as not exported, so broadcasts from other
            // apps are not delivered; older versions have no such flag.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(settingChangeReceiver, settingFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(settingChangeReceiver, settingFilter);
            }
        }
    }

    /**
     * Nulls each receiver after unregistering, so a later start() registers it again. Does nothing
     * if getInstance was never called.
     */
    public static synchronized void unregisterReceivers() {
        if (instance != null && instance.context != null) {
            if (instance.screenStateReceiver != null) {
                instance.context.unregisterReceiver(instance.screenStateReceiver);
                instance.screenStateReceiver = null;
            }
            if (instance.settingChangeReceiver != null) {
                instance.context.unregisterReceiver(instance.settingChangeReceiver);
                instance.settingChangeReceiver = null;
            }
        }
    }


    /**
     * 初始化偏好设置
     */
    private void initPrefs() {
        if (context != null && prefs == null) {
            prefs = new PreferenceStore2(context, "scenesdkother");
        }
    }


    /**
     * 弹出全屏锁屏Activity，并记录显示时间
     */
    private Runnable showLockScreenRunnable = new Runnable() {
        // Runs on whichever thread calls it; checkLockScreenRunnable calls it directly on the
        // worker thread.
        @Override
        public void run() {
            LogUtil.logInfo(TAG, "++++++++ 执行打开锁屏 +++++++");
            Intent lockerIntent = new Intent(context, LockScreenActivity.class);
            // The context here is the application context, and starting an activity from outside
            // an Activity requires FLAG_ACTIVITY_NEW_TASK.
            lockerIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(lockerIntent);
            // Stamped after launching; checkLockScreenRunnable measures the next interval from
            // this value.
            lastShowTime = System.currentTimeMillis();
        }
    };



    /**
     * 接受屏幕开关广播，判断是否打开锁屏
     */
    final class ScreenStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, Intent intent) {

            final String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }

            if (action.equals(Intent.ACTION_SCREEN_ON)) { // 屏幕打开（仅提供在代码里动态注册）

                //如果客户设置不显示锁屏
                if (!needLockScreen) {
                    LogUtil.logInfo(TAG, "宿主app设置了不打开");
                    return;
                }

                // When the keyguard is up, nothing is scheduled here; the later USER_PRESENT
                // broadcast after unlocking triggers the check instead.
                if (!isKeyguardSecure(context)) {
                    BackgroundExecutor.runInWorkThread(checkLockScreenRunnable);
                }

            } else if (TextUtils.equals(Intent.ACTION_USER_PRESENT, action)) {
                LogUtil.logInfo(TAG, "解锁 ACTION_USER_PRESENT");
                BackgroundExecutor.runInWorkThread(checkLockScreenRunnable);

            }

        }

        /**
         * On API 16 and later this returns inKeyguardRestrictedInputMode, which is true while the
         * keyguard is showing. Older versions reflect into LockPatternUtils.isSecure. Any
         * reflection failure falls through to false.
         */
        private boolean isKeyguardSecure(Context ctx) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                KeyguardManager keyguardManager = (KeyguardManager) ctx.getSystemService(Context.KEYGUARD_SERVICE);
                return keyguardManager.inKeyguardRestrictedInputMode();
            } else {
                try {
                    Class lockPatternUtilsCls = Class.forName("com.android.internal.widget.LockPatternUtils");

                    Constructor constructor = lockPatternUtilsCls.getConstructor(Context.class);
                    constructor.setAccessible(true);

                    Object lockPatternUtils = constructor.newInstance(ctx);

                    Method method = lockPatternUtilsCls.getMethod("isSecure");
                    return (Boolean) method.invoke(lockPatternUtils);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return false;
        }
    }

    /**
     * 检查手机是是否能够锁屏
     */
    private Runnable checkLockScreenRunnable = new Runnable() {
        @Override
        public void run() {
            if (context == null) {
                return;
            }
            boolean lockScreenEnable = LockScreenManager3.getInstance(context).isEnabled();

            // Passes the freshly read enable flag to LockScreenManager3's marker file before the
            // time check, so the sync happens even when nothing is shown.
            LockScreenManager3.getInstance(context).syncMarkerFile(lockScreenEnable);

            LogUtil.logInfo(TAG, "锁屏设置开： " + lockScreenEnable);

            // 判断距离上次锁屏出现的时间差
            long curTime = System.currentTimeMillis();
            // Example with lockInterval 300000: last shown at 1000000 and now at 1200000 gives
            // 200000, so nothing shows; at 1400000 the gap is 400000 and the screen opens.
            long intervalTime = curTime - lastShowTime;

            LogUtil.logInfo(TAG, "距离上次锁屏出现的时间差： " + intervalTime);
            LogUtil.logInfo(TAG, "当前锁屏出现的时间间隔： " + lockInterval);

            // The comparison is strictly greater, so a gap exactly equal to lockInterval does not
            // show the screen.
            if (intervalTime > lockInterval && lockScreenEnable) {
                showLockScreenRunnable.run();
            }
        }
    };

    final class ConfigChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getAction() == null) {
                return;
            }

            String action = intent.getAction();

            if (action.equals("action.lock_screen_setting_change")) {
                // 锁屏设置被修改了
                boolean newEnable = intent.getBooleanExtra("charge_screen_shown", true);

                LogUtil.logInfo(TAG, "showChargeScreen : " + newEnable);
                // A missing extra counts as enabled; the outer application context is used rather
                // than the receiver's context argument.
                LockScreenManager3.getInstance(LockScreenAdUtil.this.context).setEnabled(newEnable);
            } else if (action.equals("action.need_show_lockscreen_setting")) {
                // 宿主app设置是否需要锁屏
                needLockScreen = intent.getBooleanExtra("need_locker", false);

                // A missing extra turns locking off. This receiver does not write the value back
                // to prefs, so the constructor's stored value applies again in a new instance.
                LogUtil.logInfo(TAG, "宿主app设置要不要锁屏 mNeedLockerScreen" + needLockScreen);
            } else if (action.equals("action.lockscreen_interval_setting_change")) {
                // 每次锁屏出现的时间间隔
                lockInterval = intent.getIntExtra("lockscreen_interval", 5 * 60 * 1000);

                // Defaults to 300000 when the extra is missing. Unlike the constructor, zero or
                // negative values are kept as they are, so with 0 any positive gap passes the
                // interval test.
                LogUtil.logInfo(TAG, "锁屏的出现时间间隔发生了变化 mLockScreenInterval" + lockInterval);
            }

        }
    }

}
