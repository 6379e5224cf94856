/*
 * Sets up process keep-alive. start stores notification text and a show flag in a preference
 * store, registers a sync account, and after an 8-second background delay hands a foreground
 * notification to the KeepLive library. The delayed step reads those stored values back rather
 * than the config, so what start wrote is what it uses. The preference store is a lazily created
 * static shared by every helper here, and keepAliveEnabled is read only when the delayed step
 * runs.
 */
package com.bytedance.bdtracker;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import com.blankj.utilcode.util.StringUtils;
import com.fanjun.keeplive.KeepLive;
import com.fanjun.keeplive.config.ForegroundNotification;
import com.fanjun.keeplive.config.KeepLiveCallback;
import com.fanjun.keeplive.config.NotificationClickListener;

/**
 * 保活帮助类
 * <p>
 * 提供前台通知以及账户保活能力
 */
public class KeepAliveHelper {

    /**
     * Read once, in startKeepLive, so setKeepAliveEnabled must be called within the 8-second delay
     * after start to affect that run.
     */
    public static boolean keepAliveEnabled;

    /**
     * Lets the app observe the keep-alive notification; onShow fires only when showing is allowed
     * on API 25 or newer.
     */
    public interface NftCallback {
        void onShow(String appName, String content);

        void onClick(String appName, String content);
    }

    private final static String nftContentKey = "adSdkServiceNftContent";
    private final static String canShowNftKey = "adSdkServiceCanShowNft";
    private static PreferenceStore2 prefs;

    /**
     * 加载账户
     */
    public static void setupSyncAccount(Context context) {
        // Failures from the account or sync calls are printed and ignored, so start still
        // schedules the notification.
        try {
            AccountHelper.createSyncAccount(context);
            /*
             * 尝试开启同步
             */
            AccountHelper.enablePeriodicSync(AppInstallUtil.getAppName(context, context.getPackageName()), context);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }


    /**
     * 保活服务
     */
    public static void start(final Application application) {

        // Without config nothing is saved, and the delayed step uses whatever the prefs held from
        // before.
        if (SceneAd.getConfig() != null) {
            String content = SceneAd.getConfig().getNotificationContent();
            // A blank configured text falls back to the product slogan, which may itself be "" and
            // is stored as is.
            saveNftContent(application, StringUtils.isTrimEmpty(content) ? getNftSlogan(SceneAd.getPrdid()) : content);
            saveCanShowNft(application, SceneAd.getConfig().isCanShowNotification());
        }

        KeepAliveHelper.setupSyncAccount(application);
        // The delay is 8000 ms. The config is fetched again inside the task, so changes made
        // during the wait are picked up.
        BackgroundExecutor.executeDelayed(new Runnable() {
            @Override
            public void run() {
                SceneAdParams adParams = SceneAd.getConfig();
                NftCallback nftCallback = adParams != null ? SceneAd.getConfig().getOnNotificationEventListener() : null;
                RemoteViews mRemoteView = adParams != null ? SceneAd.getConfig().getNotificationContentView() : null;
                startKeepLive(application, nftCallback, mRemoteView);
            }
        }, 8000);
    }

    /**
     * 开启前台保活服务的通知栏配置
     */
    private static void startKeepLive(Application application, NftCallback nftCallback, RemoteViews mRemoteView) {
        // Everything below sits inside one catch that swallows exceptions, so a failure anywhere
        // leaves keep-alive unstarted with no log.
        try {

            // Both values come from the prefs written by start, not directly from SceneAd's
            // config.
            boolean canShowNft = canShowNft(application);
            String title = AppInstallUtil.getAppName(application, application.getPackageName());
            String content = getNftContent(application);
            // Example: a config with empty notification text and no matching product stores "", so
            // the content becomes the app name followed by the fixed suffix.
            if (content == null || content.trim().equals("")) {
                content = title + "守护中，持续帮您赚钱";
            }
            // The callback needs all three conditions: show permission, API level 25 (N_MR1) or
            // newer, and a non-null listener.
            if (canShowNft && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 && nftCallback != null) {
                nftCallback.onShow(title, content);
            }
            ForegroundNotification foregroundNotification = buildNotification(application, title, content, nftCallback);
            if (foregroundNotification != null) {
                // mRemoteView is null when there was no config at the time the task ran.
                foregroundNotification.contentView(mRemoteView);
            }
            KeepLive.e = canShowNft;
            KeepLive.a(keepAliveEnabled);
            KeepLive.a(application, KeepLive.RunMode.ROGUE, foregroundNotification, new KeepLiveCallback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onStop() {

                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * 设置通知栏
     */
    private static ForegroundNotification buildNotification(final Context context, final String title, final String content, final NftCallback nftCallback) {

        SceneAdParams adParams = SceneAd.getConfig();
        // A configured small icon is used only when it is positive; otherwise the app's own icon
        // is used.
        int icon = adParams != null && adParams.getKeepLiveNoticeSmallIcon() > 0 ?
                adParams.getKeepLiveNoticeSmallIcon() : AppInstallUtil.getAppIcon(context, context.getPackageName());
        return new ForegroundNotification(title, content, icon, new NotificationClickListener() {
            @Override
            public void onNotificationClick(Context context, Intent intent) {
                try {
                    // If the package has no launch intent, the resulting exception is swallowed
                    // and onClick is not called.
                    Intent mainIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(mainIntent);
                    if (nftCallback != null) {
                        nftCallback.onClick(title, content);
                    }
                } catch (Exception e) {
                }
            }
        });
    }


    private static void saveNftContent(Context context, String content) {
        ensurePrefs(context);
        // null is stored as "", so the later blank check treats both alike.
        prefs.putString(nftContentKey, content == null ? "" : content);
    }

    private static String getNftContent(Context context) {
        ensurePrefs(context);
        return prefs.getString(nftContentKey);
    }

    private static void saveCanShowNft(Context context, boolean can) {
        ensurePrefs(context);
        prefs.putBoolean(canShowNftKey, can);
    }

    private static boolean canShowNft(Context context) {
        ensurePrefs(context);
        return prefs.getBoolean(canShowNftKey);
    }

    private static boolean canShowLockScreen(Context context) {
        ensurePrefs(context);
        return prefs.getBoolean("adSdkCanShowLockScreen");
    }

    /**
     * The store is created on first use with whichever context arrives first; later contexts are
     * ignored.
     */
    private static void ensurePrefs(Context context) {

        if (prefs == null) {
            prefs = new PreferenceStore2(context, "scenesdkother");
        }
    }

    public static void setKeepAliveEnabled(boolean enable) {

        keepAliveEnabled = enable;
    }

    private static String getNftSlogan(String source) {

        // The product id is first mapped to a product name. An unknown or blank name yields "",
        // which startKeepLive later replaces with the default text.
        source = ProductHelper.getProductName(source);
        if (StringUtils.isTrimEmpty(source)) {
            return "";
        } else if (ProductHelper.BOOKKEEPING.equals(source)) {
            return "保持记账良好习惯";
        } else if (ProductHelper.SHOPPING.equals(source)) {
            return "购物先上趣专享";
        } else if (ProductHelper.VIDEO_EFFECT.equals(source)) {

            return "做特效弹指间";
        } else if (ProductHelper.CAR.equals(source)) {
            return "养车年省5000元";
        }
        return "";
    }
}
