package com.bytedance.bdtracker;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.obraren.sceneadsdk.WinningDialog.GeneralWinningDialog;
import com.obraren.sceneadsdk.WinningDialog.GeneralWinningDialog2;
import com.obraren.sceneadsdk.WinningDialog.data.GeneralWinningDialogBean;
import com.obraren.sceneadsdk.core.AppInstallReceiver;
import com.obraren.sceneadsdk.core.MdidInfo;
import com.obraren.sceneadsdk.offerwall.OfferwallActivity;
import com.obraren.sceneadsdk.qzxSignInDialog.QzxSignInDialog;
import com.obraren.sceneadsdk.qzxSignInDialog.data.QzxSignInDialogBean;
import com.obraren.sceneadsdk.signInDialog.SignInDialog;
import com.obraren.sceneadsdk.wheel.WheelActivity;
import com.obraren.sceneadsdk.zjtxSignInDialog.ZjtxSignInDialog;
import com.elridor.fanli.module.sign.SignInDialogBean;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SceneAd {
    /**
     * Tracks the foreground activity and the started-activity count so the app's start and stop
     * can be posted as events.
     */
    static final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
        private int activityCount;

        private ActivityLifecycleTracker() {
        }

        /**
         * Writes the static currentActivity of SceneAd; the reference is weak so that a finished
         * activity can still be collected.
         */
        public void updateCurrentActivity(Activity activity) {
            if (currentActivity != null && currentActivity.get() != activity) {
                currentActivity.clear();
            }
            if (currentActivity == null || currentActivity.get() == null) {
                currentActivity = new WeakReference<>(activity);
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            updateCurrentActivity(activity);
            ActivityTracker.onActivityCreated(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            updateCurrentActivity(activity);
            activityCount++;
            // Posts START only on the 0 to 1 transition, meaning the app moved into the
            // foreground.
            if (activityCount == 1) {
                EventBus.getDefault().post(new AppStateEvent(AppStateEvent.STATE_START));
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            updateCurrentActivity(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            activityCount--;
            // Posts STOP only when the last started activity stops; a stop without a matching
            // start would drive the count negative.
            if (activityCount == 0) {
                EventBus.getDefault().post(new AppStateEvent(AppStateEvent.STATE_STOP));
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Clears only when the destroyed activity is the current one, so destroying a
            // background activity keeps the reference.
            if (currentActivity != null && currentActivity.get() == activity) {
                currentActivity.clear();
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }
    }

    private static List<CoinFacade> loaders;
    private static SceneAdParams config;
    private static boolean initialized = false;
    private static Application application;
    private static boolean receiverRegistered;

    private SceneAd() {
    }

    /**
     * Runs in every process except the excluded ones; the background work and event tracker start
     * only in the main process.
     */
    public static void init2(Application application, SceneAdParams p) {
        // Measures CPU time of the calling thread, not wall-clock time, so the logged duration
        // leaves out time spent blocked.
        long startTime = SystemClock.currentThreadTimeMillis();
        if (!shouldInit(application)) {
            return;
        }
        SceneAd.application = application;
        SceneAd.application.registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
        // Config must be set before SourceManager is created, since SourceManager reads the app
        // ids from it and reads the Application from SceneAd.
        config = p;
        AdImageLoader.initImageLoader(SceneAd.application);
        LogUtil.logInfo(null, "SceneAd init begin");

        // The first call fixes the singleton; any later init with other params keeps the original
        // providers.
        SourceManager.getInstance(p);

        // Set after provider setup, so checkInit-guarded methods fail with an exception until this
        // point.
        initialized = true;
        LogUtil.logInfo(null, "SceneAd init finish");

        if (isMainProcess(SceneAd.application)) {
            EventTracker2.getInstance(application).init();
            PointWallManager.getInstance(SceneAd.application).uploadInstalledPackages();
            initBackground(application);
        }

        DownloadManager.init(SceneAd.application);

        LogUtil.logDebug(null, "初始化时间 ： " + (SystemClock.currentThreadTimeMillis() - startTime));
    }

    private static void initBackground(final Application application) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // A null config also starts keep-alive, matching the default of true.
                if (config == null || config.isNeedKeeplive()) {
                    KeepAliveHelper.start(application);
                }
                ModuleInitializer.getInstance(application).init();
                LockPriorityController.getInstance(SceneAd.application);
                LockScreenAdUtil.getInstance(application).start();
            }
        });
    }

    /**
     * Any failure while reading the process name is logged and init continues, treating the
     * process as allowed.
     */
    private static boolean shouldInit(Application application) {
        try {
            String name = AppInstallUtil.getProcessName(application);

            if (name != null) {
                // 取进程名中冒号后的子进程后缀
                String processName = name.replaceAll(".*:(.*)", "$1");
                if (ProcessConfig.EXCLUDED_PROCESSES.contains(processName)) {
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    private static boolean isMainProcess(Context c) {
        // The main process name equals the package name; a null process name counts as not main.
        return TextUtils.equals(AppInstallUtil.getProcessName(c), c.getPackageName());
    }

    public static SceneAdParams getConfig() {
        return config;
    }

    public static void dispatchActivity(Activity activity) {
        checkInit();
        List<AdSdkProvider> sources = SourceManager.getInstance().getSources();
        for (int i = 0; i < sources.size(); ++i) {
            AdSdkProvider source = sources.get(i);
            source.onActivityResumed(activity);
        }
    }

    public static CoinFacade createLoader(Context context, AdFacadeListener adLoaderListener) {
        checkInit();
        if (loaders == null) {
            loaders = new ArrayList<>();
        }
        CoinFacade o = new CoinFacade(context, adLoaderListener);
        loaders.add(o);
        return o;
    }

    /**
     * Throws NullPointerException if createLoader was never called, because the list is created
     * lazily.
     */
    public static void removeLoader(CoinFacade o) {
        checkInit();
        if (loaders.contains(o)) {
            loaders.remove(o);
        }
    }

    public static void setLockScreenEnabled(boolean canShow) {
        // Silently ignored before init instead of throwing as checkInit does.
        if (!initialized) {
            return;
        }
        if (application != null) {
            new PreferenceStore2(application, "scenesdkother").putBoolean("adSdkCanShowLockScreen", canShow);
        }
        LockScreenManager.getInstance(application).setNeedLocker(canShow);
        LockScreenManager2.getInstance(application).reportLockScreenEvent(canShow ? "默认打开" : "默认关闭");
    }

    public static boolean isDebugMode() {
        // Reports debug mode when no config exists.
        if (config == null) {
            return true;
        }
        return config.isDebug();
    }

    public static boolean isNonDefaultNetMode() {
        return getNetMode() != 1;
    }

    public static int getNetMode() {
        return config != null ? config.getNetMode() : 1;
    }

    public static void setUserIdentify(String userIdentify) {
        checkInit();
        // The event is posted only when the value actually changes; TextUtils.equals treats two
        // nulls as equal.
        String old = config.getUserIdentify();
        config.setUserIdentify(userIdentify);
        if (!TextUtils.equals(old, userIdentify)) {
            EventBus.getDefault().post(new ChannelChangedEvent(ChannelChangedEvent.TYPE_CHANNEL, userIdentify));
        }
    }

    public static void setActivityChannel(String activityChannel) {
        checkInit();
        // Empty or null values are ignored, so this method cannot clear the channel.
        if (TextUtils.isEmpty(activityChannel)) {
            return;
        }

        if (config != null) {
            config.setActivityChannel(activityChannel);
        }

        ChannelManager.getInstance(application).setActivityChannel(activityChannel);
    }

    public static String getUserIdentify() {
        // Throws NullPointerException when no config exists, since there is no init check.
        return config.getUserIdentify();
    }

    public static boolean hasUserIdentify() {
        return !TextUtils.isEmpty(config.getUserIdentify());
    }

    public static String getChannel() {
        if (config != null) {
            return config.getChannel();
        }
        return "";
    }

    public static String getActivityChannel() {
        if (config != null) {
            return config.getActivityChannel();
        }
        return "";
    }

    public static String getPrdid() {
        if (config != null) {
            return config.getPrdid();
        }
        return "";
    }

    public static Application getApplication() {
        return application;
    }

    private static String wheelConfig;

    public static String getWheelConfig() {
        return wheelConfig;
    }

    private static void checkInit() {
        if (!initialized) {
            throw new RuntimeException("please call the init() method first!");
        }
    }

    public static void setWheelConfig(String wheelConfig) {
        SceneAd.wheelConfig = wheelConfig;
    }

    public static String getAppVersion() {
        checkInit();
        return config.getAppVersion();
    }

    public static int getAppVersionCode() {
        checkInit();
        return config.getAppVersionCode();
    }

    public static String getWxAppId() {
        return config.getWxAppId();
    }

    public interface GotoLoginHandler {
        void gotoLogin();
    }

    public static void gotoLogin() {
        checkInit();
        // Throws NullPointerException if no login handler was given in the params.
        config.getGotoLoginHandler().gotoLogin();
    }

    public static JSONObject getRequestHeaders() {
        if (config == null || config.getRequestHeaderHandler() == null) {
            return new JSONObject();
        }
        return config.getRequestHeaderHandler().toJson();
    }

    public static void openLockWelfare() {
        CoinManager.getInstance(application).signIn();
    }

    public static void startOfferwall() {
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the Application
        // context, not from an activity.
        Intent intent = new Intent(application, OfferwallActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application.startActivity(intent);
    }

    private static MdidInfo mdidInfo = new MdidInfo();

    public static MdidInfo getMdidInfo() {
        return mdidInfo;
    }

    private static WeakReference<Activity> currentActivity = null;

    public static Activity getCurrentActivity() {
        return currentActivity != null ? currentActivity.get() : null;
    }

    /**
     * The flag prevents registering a second receiver on repeated calls; it needs init to have set
     * the application.
     */
    public static void registerInstallReceiver() {
        if (!receiverRegistered) {
            AppInstallReceiver receiver = new AppInstallReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.intent.action.PACKAGE_ADDED");
            filter.addDataScheme("package");
            filter.setPriority(1000);
            application.registerReceiver(receiver, filter);
            receiverRegistered = true;
        }
    }

    public static void setupWithContext(Context context, String s) {
        LaunchRouter.route(context, s);
    }

    public static String getUdid(Context context) {
        return DeviceIdHelper.getDeviceId(context);
    }

    public static void postEvent(String op, String param) {
        EventBus.getDefault().post(new StatEvent(0, new StatData(op, param)));
    }

    public static void setConfig(SceneAdParams p) {
        config = p;
    }

    public static void setLockWelfareEntrance(boolean canShow) {
        if (!initialized) {
            return;
        }
        new PreferenceStore2(application, "scenesdkother").putBoolean("adSdkShowLockWelfareEntrance", canShow);
        LockScreenManager.getInstance(application).setEnabled(canShow);
    }

    public static void startWheelActivity(String s) {
        // checkInit throws inside the try, so calling before init is logged rather than
        // propagated.
        try {
            checkInit();
            SceneAd.wheelConfig = s;
            Intent intent = new Intent();
            intent.setClass(application, WheelActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            application.startActivity(intent);
        } catch (Exception e) {
            LogUtil.logException(null, e);
            e.printStackTrace();
        }
    }

    public static void recordEvent(String occasion) {
        EventTracker2.getInstance(application).recordEvent(occasion);
    }

    public static void recordTiming(String occasion, long value) {
        EventTracker2.getInstance(application).recordTiming(occasion, value);
    }

    public static void startGeneralWinningDialog(String s) {
        try {
            JSONObject object = new JSONObject(s);
            String configString = object.optString("config");
            Intent intent = new Intent(application, GeneralWinningDialog.class);
            intent.putExtra("configString", configString);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            application.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void startGeneralWinningDialog(GeneralWinningDialogBean configJsonObject) {
        Intent intent = new Intent(application, GeneralWinningDialog.class);
        intent.putExtra("configJsonObject", configJsonObject);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application.startActivity(intent);
    }

    public static void startGeneralWinningDialog2(GeneralWinningDialogBean configJsonObject) {
        Intent intent = new Intent(application, GeneralWinningDialog2.class);
        intent.putExtra("configJsonObject", configJsonObject);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application.startActivity(intent);
    }

    public static void startSignInDialog(String s) {
        try {
            JSONObject object = new JSONObject(s);
            String configString = object.optString("config");
            // A missing "type" reads as 0, which opens the default SignInDialog; only 1 opens
            // ZjtxSignInDialog.
            int signInDialogType = object.optInt("type");

            if (signInDialogType == 1) {
                Intent intent = new Intent(application, ZjtxSignInDialog.class);
                intent.putExtra("configString", configString);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                application.startActivity(intent);
            } else {
                Intent intent = new Intent(application, SignInDialog.class);
                intent.putExtra("configString", configString);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                application.startActivity(intent);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void startSignInDialog(SignInDialogBean configJsonObject) {
        Intent intent = new Intent(application, SignInDialog.class);
        intent.putExtra("configJsonObject", configJsonObject);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application.startActivity(intent);
    }

    public static void startQzxSignInDialog(QzxSignInDialogBean configJsonObject) {
        Intent intent = new Intent(application, QzxSignInDialog.class);
        intent.putExtra("configJsonObject", configJsonObject);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application.startActivity(intent);
    }

    public static MdidInfo setUdidValue(String oaid) {
        mdidInfo.setUdid(oaid);
        return mdidInfo;
    }

    public static MdidInfo setUdidSource(String oaid) {
        mdidInfo.setUdid(oaid);
        return mdidInfo;
    }

    public static MdidInfo setUdidInfo(String oaid) {
        mdidInfo.setUdid(oaid);
        return mdidInfo;
    }

    public static MdidInfo setUdid(String oaid) {
        mdidInfo.setUdid(oaid);
        return mdidInfo;
    }
}
