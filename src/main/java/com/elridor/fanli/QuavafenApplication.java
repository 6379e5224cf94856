/*
 * Application class that sets up shared services for each process and tracks whether an activity
 * is in the foreground. onCreate configures debug settings, channel, analytics, statistics and the
 * image loader in every process. Then, only when the process name equals the package name, it
 * starts the background service and sets up the account, push, location and chat modules. As its
 * own lifecycle listener it counts resumes and pauses for isForeground and reschedules a delayed
 * check on the main thread after each one. The annotation sets crash reports to use notifications.
 */
package com.elridor.fanli;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.base.debug.DebugSetting;
import com.common.app.AppInitializer;
import com.meiqia.meiqiasdk.activity.MQConversationActivity;
import com.meiqia.meiqiasdk.util.MQConfig;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.quavafen.account.core.AccountManager;
import com.quavafen.analytics.AnalyticsConfig;
import com.quavafen.channel.ChannelManager;
import com.quavafen.config.AppConfig;
import com.quavafen.global.GlobalConstants;
import com.quavafen.location.core.LocationModule;
import com.quavafen.push.PushController;
import com.quavafen.push.module.PushMessageManager;
import com.quavafen.push.module.PushNotifyManager;
import com.quavafen.push.module.PushSettings;
import com.quavafen.push.module.PushStatistics;
import com.quavafen.service.meiqia.MeiqiaAdapter;
import com.quavafen.quavafen.MainService;
import com.quavafen.stat.core.StatisticsAgent;
import com.quavafen.util.AppInitUtils;
import com.quavafen.util.ProcessUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import org.acra.ReportingInteractionMode;
import org.acra.annotation.ReportsCrashes;

@ReportsCrashes(
        mode = ReportingInteractionMode.NOTIFICATION,
        resNotifTickerText = R.string.crash_notif_ticker_text,
        resNotifTitle = R.string.crash_notif_title,
        resNotifText = R.string.crash_notif_text,
        resNotifIcon = android.R.drawable.stat_notify_error,
        resDialogText = R.string.crash_dialog_text,
        resDialogIcon = android.R.drawable.ic_dialog_info,
        resDialogTitle = R.string.crash_dialog_title,
        resDialogCommentPrompt = R.string.crash_dialog_comment_prompt,
        resDialogOkToast = R.string.crash_dialog_ok_toast,
        reportFileSDCardDir = "MoneyHome" + "/crash_report")
public class QuavafenApplication extends Application implements Application.ActivityLifecycleCallbacks {
    private String packageName;
    private String processName;
    private static final boolean DEBUG = false;


    /**
     * Assigned in onCreate; getInstance returns null and getAppContext cannot work before that
     * point.
     */
    private static QuavafenApplication instance;

    public static QuavafenApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return getInstance().getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppInitializer.init(this);
        this.registerActivityLifecycleCallbacks(this);
        // 实例化
        instance = this;
        packageName = getPackageName();
        int channelCode = AppConfig.CHANNEL;
        DebugSetting.init(DEBUG, "MoneyHome");
        ChannelManager.getInstance(instance).setChannel(channelCode);
        AnalyticsConfig.init(this);
        StatisticsAgent.init(this);
        // Runs after instance is assigned, because initImageLoader builds its configuration from
        // instance.
        initImageLoader();
        // 获取进程名，以区分主进程
        processName = ProcessUtils.getCurrentProcessName(getApplicationContext());
        // Other processes of the app run this same onCreate; this check keeps the service start
        // and module setup to the main process only.
        if (packageName.equals(processName)) {
            // 启动后台服务
            startAppService();
            // 初始化账号模块
            AccountManager.init(getApplicationContext());

            PushStatistics.init(getApplicationContext());
            PushMessageManager.init(getApplicationContext());
            PushNotifyManager.init(getApplicationContext());
            PushSettings.init(getApplicationContext());

            PushController pushManager = PushController.getInstance(getApplicationContext());
            pushManager.initPush();
            pushManager.registerPush();

            LocationModule.init(getApplicationContext());
            MQConfig.a(this, "YOUR_MEIQIA_APP_KEY", new MeiqiaAdapter(), null);

            AppInitUtils.init(this);
        }
    }

    /**
     * Sets up the global image loader with a cache object over the image cache directory that
     * names files through ImageFileNameGenerator; it must run before any displayImage call, such
     * as the tab icons in MainActivity.
     */
    private void initImageLoader() {
        final ImageLoaderConfiguration imageLoaderConfig = new ImageLoaderConfiguration.Builder(instance)
                .b(new com.nostra13.universalimageloader.a.a.a.c(new File(GlobalConstants.Path.IMAGE_CACHE_DIR), null, new ImageFileNameGenerator(this)))
                .c();
        ImageLoader.getInstance().init(imageLoaderConfig);
    }

    /**
     * Uses action_application_create; MainActivity starts the same service with its own action.
     */
    private void startAppService() {
        Intent intent = new Intent(getApplicationContext(), MainService.class);
        intent.setAction("action_application_create");
        intent.addCategory("category_main");
        startService(intent);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    /**
     * Each resume and pause cancels both pending checks and posts one 300 ms later, so only the
     * last event in a burst runs its check. Example: leaving activity A for B pauses A and then
     * resumes B within 300 ms, so pauseCheck is removed and only resumeCheck runs.
     */
    @Override
    public void onActivityResumed(Activity activity) {
        MobclickAgent.b(activity);
        resumedCount++;
        handler.removeCallbacks(resumeCheck);
        handler.removeCallbacks(pauseCheck);
        handler.postDelayed(resumeCheck, 300);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        MobclickAgent.a(activity);
        pausedCount++;
        handler.removeCallbacks(resumeCheck);
        handler.removeCallbacks(pauseCheck);
        handler.postDelayed(pauseCheck, 300);
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    /**
     * Only the chat conversation activity triggers the call below when it is destroyed.
     */
    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity instanceof MQConversationActivity) {
            com.meiqia.core.a_2.a(this).a();
        }
    }

    /**
     * Both counters only grow, so the difference tells the state: 3 resumes and 2 pauses means an
     * activity is resumed now.
     */
    public boolean isForeground() {
        return resumedCount > pausedCount;
    }

    private int resumedCount = 0;
    private int pausedCount = 0;

    /**
     * Bound to the main looper, so the delayed checks run on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    boolean ready = false;

    /**
     * Created once with the object and reused, so removeCallbacks can cancel the same instances
     * that were posted.
     */
    private Runnable resumeCheck = new ResumeCheckTask(this);
    private Runnable pauseCheck = new PauseCheckTask(this);

}
