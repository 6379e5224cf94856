/*
 * Sets up app-wide services once at startup: init builds the ObjectBox store through
 * ObjectBoxManager and keeps it in a static field, runs DebugInitializer on that store in test
 * environments, and then installs a global RxJava error handler that only logs. getBoxStore
 * returns null until init has run, so init must come first. getAppContext just forwards to the
 * application class.
 */
package com.bytedance.bdtracker;

import android.content.Context;
import android.util.Log;

import com.elridor.fanli.application.QuavafenApplication;

import io.objectbox.BoxStore;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * 应用程序上下文工具类
 */

public class AppContextHolder2 {

    /**
     * Shared by every caller and assigned only in initBoxStore; it stays null before init.
     */
    private static BoxStore boxStore;

    /**
     * 全局初始化方法
     * @param context Application context
     */
    public static void init(Context context) {
        initBoxStore(context);
        initRxErrorHandler();
    }

    /**
     * 初始化 RxJava 错误处理
     */
    private static void initRxErrorHandler() {
        RxJavaPlugins.setErrorHandler(error -> logRxError(error));
    }

    /**
     * 记录 RxJava 错误
     */
    private static void logRxError(Throwable error) throws Exception {
        // Errors with a null message are dropped without any log line.
        if (error != null && error.getMessage() != null) {
            Log.e("onRxJavaErrorHandler", error.getMessage() + "");
        }
    }

    /**
     * 获取全局上下文
     * @return Application context
     */
    public static Context getAppContext() {
        return QuavafenApplication.getAppContext();
    }

    /**
     * 初始化数据库连接
     */
    private static void initBoxStore(Context context) {
        boxStore = ObjectBoxManager.getInstance().init(context).build();

        if (DebugFlags.isTestEnvironment()) {
            DebugInitializer debugInitializer = new DebugInitializer(boxStore);
            debugInitializer.init(context);
        }
    }

    /**
     * 获取数据库连接实例
     * @return BoxStore instance
     */
    public static BoxStore getBoxStore() {
        return boxStore;
    }
}
