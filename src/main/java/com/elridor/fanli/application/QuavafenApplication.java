/*
 * Application entry point that keeps itself in a static field for app-wide context access. At
 * startup it picks a channel configuration based on which process is running and initialises it.
 * Crash reporting is set up through the class annotation.
 */
package com.elridor.fanli.application;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDexApplication;

import com.elridor.fanli.R;
import com.quavafen.common.AppUtils;

import com.elridor.fanli.business.crashreport.ReportingInteractionMode;
import org.acra.annotation.ReportsCrashes;

/**
 * Crash reports use notification mode, with ticker, title, text, dialog and toast texts taken from
 * string resources, and report files go under the given SD card directory.
 */
@ReportsCrashes(
        mode = ReportingInteractionMode.NOTIFICATION,
        reportFileSDCardDir = "MoneyHome/crash_report",
        resNotifTickerText = R.string.crash_notif_ticker_text,
        resNotifTitle = R.string.crash_notif_title,
        resNotifText = R.string.crash_notif_text,
        resNotifIcon = android.R.drawable.stat_notify_error,
        resDialogText = R.string.crash_dialog_text,
        resDialogIcon = android.R.drawable.ic_dialog_info,
        resDialogTitle = R.string.crash_dialog_title,
        resDialogCommentPrompt = R.string.crash_dialog_comment_prompt,
        resDialogOkToast = R.string.crash_dialog_ok_toast
)
public class QuavafenApplication extends MultiDexApplication {

    private static QuavafenApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before the strategy runs, so code reached from init can already call
        // getAppContext.
        instance = this;
        createStrategy(QuavafenApplication.this).init();
    }

    // The main process and the other processes are initialised differently
    public BaseChannelConfig createStrategy(Application context) {
        BaseChannelConfig mInstance;
        // The main process gets ProcessChannelConfig and every other process gets
        // DefaultChannelConfig.
        if (AppUtils.isMainProcess(context)) {
            mInstance = new ProcessChannelConfig(context);
        } else {
            mInstance = new DefaultChannelConfig(context);
        }
        return mInstance;
    }


    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

}
