package com.elridor.fanli.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bytedance.bdtracker.AccountStore;
import com.bytedance.bdtracker.ActivityStackManager;
import com.bytedance.bdtracker.AppContextHolder2;
import com.bytedance.bdtracker.BuildConfig;
import com.bytedance.bdtracker.ChannelReader;
import com.bytedance.bdtracker.DebugFlags;
import com.bytedance.bdtracker.Preconditions;
import com.bytedance.bdtracker.ProviderRouter;
import com.bytedance.bdtracker.PushProviderService;
import com.bytedance.bdtracker.SceneAd;
import com.bytedance.bdtracker.SceneAdParams;
import com.bytedance.bdtracker.RequestHeaderHelper;
import com.bytedance.bdtracker.LaunchAdLifecycleCallbacks;
import com.elridor.fanli.R;
import com.elridor.fanli.module.main.MainActivity;

import java.lang.reflect.Method;

/**
 * Start-up of the main process: the routes every screen injects through, analytics, the ad SDK and
 * the bookkeeping store.
 */
public class ProcessChannelConfig extends BaseChannelConfig {
    /** The route tables arouter-compiler wrote for the app, and ARouter's own services. */
    private static final String[] ROUTE_TABLES = {"Root$$app", "Providers$$app", "Interceptors$$app",
            "Root$$arouterapi", "Providers$$arouterapi"};

    public ProcessChannelConfig(Application application) {
        super(application);
    }

    @Override
    public void init() {
        registerRoutes();
        ARouter.init(application);
        application.registerActivityLifecycleCallbacks(new ActivityStackTracker());
        application.registerActivityLifecycleCallbacks(new LaunchAdLifecycleCallbacks());
        Preconditions.init(application, DebugFlags.isEnabled());
        SceneAd.init2(application, SceneAdParams.builder()
                .setIsDebug(DebugFlags.isEnabled())
                .setPrdid(String.valueOf(BuildConfig.PRODUCT_ID))
                .setChannel(ChannelReader.getChannel(application))
                .setAppName(application.getString(R.string.app_name))
                .setAppVersion(BuildConfig.VERSION_NAME)
                .setAppVersionCode(BuildConfig.VERSION_CODE)
                .setRewardUnit("现金豆")
                .setMainActivityClass(MainActivity.class)
                .setGotoLoginHandler(() -> ARouter.getInstance().build("/account/login").navigation())
                .setRequestHeaderHandler(() -> RequestHeaderHelper.a(application))
                .setUserIdentify(AccountStore.getToken(application))
                .build());
        AppContextHolder2.init(application);
        // The push provider the app declares ("/push/provider/PushProviderService") registers with the vendors.
        PushProviderService push = ProviderRouter.getInstance().getPushProvider();
        push.restoreRegistrations();
        push.initPushServices();
        push.initHuaweiPush(application);
        push.initXiaomiPush(application);
    }

    /**
     * ARouter finds its tables by scanning the app's dex files, or through its build plugin, which
     * registers them by name; they are registered by name here, before init builds the
     * interceptors from them.
     */
    private static void registerRoutes() {
        try {
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String table : ROUTE_TABLES) {
                register.invoke(null, "com.alibaba.android.arouter.routes.ARouter$$" + table);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Keeps ActivityStackManager's stack of open screens, which page tracking reads. */
    private static class ActivityStackTracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            ActivityStackManager.getInstance().push(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            ActivityStackManager.getInstance().remove(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }
}
