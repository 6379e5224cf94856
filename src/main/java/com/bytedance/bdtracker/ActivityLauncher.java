/*
 * Static helpers that open the SDK's screens. Each builds an explicit Intent for one Activity
 * class, adds any extras that screen reads, sets FLAG_ACTIVITY_NEW_TASK and hands the Intent to
 * AppInstallUtil.startActivity. The withdraw screen differs: it is started directly through
 * Context.startActivity, and only when SceneAd reports a user identity; otherwise
 * SceneAd.gotoLogin runs. The ad container launch also performs one-time config setup on first
 * use, tracked by a static flag.
 */
package com.bytedance.bdtracker;

import android.content.Context;
import android.content.Intent;

import com.pririlor.ad.TuiaAdConfig;
import com.obraren.sceneadsdk.ad.loader.tuia.TuiaActivity;
import com.obraren.sceneadsdk.externalAd.activity.CheckAppGuideActivity;
import com.obraren.sceneadsdk.externalAd.activity.launchAd.LaunchAdActivity;
import com.obraren.sceneadsdk.externalAd.activity.settingShowAd.ExternalAdSettingActivity;
import com.obraren.sceneadsdk.idiom_answer.IdiomAnswerActivity;
import com.obraren.sceneadsdk.sign_fuli.SceneSdkSignFuliActivity;
import com.obraren.sceneadsdk.withdraw.WithdrawActivity;

public class ActivityLauncher {

    /**
     * Set after the first TuiaAdConfig.init call, so later startTuiaAd calls skip initialization
     * for the rest of the process.
     */
    private static boolean tuiaInitialized;

    /**
     * 启动开屏广告页
     * @param context context
     */
    public static void startLaunchAd(Context context, String configResult) {
        Intent intent = new Intent();
        intent.putExtra(LaunchAdActivity.EXTRA_CONFIG, configResult);
        intent.setClass(context, LaunchAdActivity.class);
        // NEW_TASK lets these launches work from a Context that is not an Activity, such as the
        // Application.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppInstallUtil.startActivity(context, intent);
    }

    /**
     * 启动 APP激活页面
     * @param context context
     */
    public static void startCheckAppGuide(Context context) {
        Intent intent = new Intent();
        // Cleared before each launch so the guide screen starts from an unchecked state. It is a
        // static field shared with CheckAppGuideActivity.
        CheckAppGuideActivity.hasChecked = false;
        intent.setClass(context, CheckAppGuideActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppInstallUtil.startActivity(context, intent);
    }

    /**
     * 启动外部广告弹窗設置页
     * @param context context
     */
    public static void startExternalAdSetting(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ExternalAdSettingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppInstallUtil.startActivity(context, intent);
    }

    /**
     * 启动提现页
     * @param activity activity
     */
    public static void startWithdraw(Context activity) {
        boolean hasUserIdentify = SceneAd.hasUserIdentify();
        if (hasUserIdentify) {
            Intent intent = new Intent(activity, WithdrawActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } else {
            SceneAd.gotoLogin();
        }
    }

    /**
     * 启动签到福利页
     * @param context mContext
     */
    public static void startSignFuli(Context context, String from) {
        Intent intent = new Intent();
        intent.setClass(context, SceneSdkSignFuliActivity.class);
        // The caller's origin travels under the key "start_from" for the sign screen to read.
        intent.putExtra("start_from", from);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppInstallUtil.startActivity(context, intent);
    }

    /**
     * 启动推啊广告容器
     */
    public static void startTuiaAd(Context context, String slotId, int adPosition) {
        if (!tuiaInitialized) {
            TuiaAdConfig.init(SceneAd.getApplication());
            tuiaInitialized = true;
        }
        Intent intent = new Intent();
        intent.setClass(context, TuiaActivity.class);
        // The extras are keyed "slot_id" and "position_id", and adPosition is stored as an int
        // extra.
        intent.putExtra("slot_id", slotId);
        intent.putExtra("position_id", adPosition);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppInstallUtil.startActivity(context, intent);
    }

    public static void startIdiomAnswer(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, IdiomAnswerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppInstallUtil.startActivity(context, intent);
    }
}
