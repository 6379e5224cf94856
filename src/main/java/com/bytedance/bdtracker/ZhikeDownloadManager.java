/*
 * Manages app downloads started from ads, along with their progress notifications.
 * startDownloadTask records each URL with its app name and package and registers a download
 * listener and a button receiver. It then opens the app if it is installed, installs the file if
 * it is already downloaded, or starts a download. Listener callbacks refresh or cancel a URL's
 * notification, at most once per second during progress, and the broadcast from the notification's
 * button toggles the download. The bean map, the package map and the notify set are guarded by
 * locking on downloadBeans, while ad plans are stored by package so a later click can be reported.
 */
package com.bytedance.bdtracker;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.zhike_ad.data.AdPlanDto;
import com.obraren.sceneadsdk.zhike_ad.data.MaterialDto;
import com.obraren.sceneadsdk.zhike_ad.data.OriginAdInfo;
import com.obraren.sceneadsdk.zhike_ad.download.ZhikeDownloadBean;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 知客广告下载管理器
 */
public class ZhikeDownloadManager {

    private static volatile ZhikeDownloadManager instance;

    /**
     * 开始发送通知的下载地址
     */
    private Set<String> notifyUrls = new HashSet<>();

    private final Context appContext;

    /**
     * Action and extra key that link the notification button's broadcast to stateReceiver.
     */
    private static final String ACTION_DOWNLOAD_STATE = "operation_zhike_download_state";

    private static final String EXTRA_DOWNLOAD_URL = "download_url";

    /**
     * Keyed by download URL; an entry is added only for a URL not seen before and is never removed
     * here, so later calls keep the first app name and package.
     */
    private final Map<String, ZhikeDownloadBean> downloadBeans = new HashMap<String, ZhikeDownloadBean>();

    /**
     * Maps each URL to its package, so onAppInstalled can find which notifications to cancel.
     */
    private final Map<String, String> downloadPkgs = new HashMap<String, String>();

    /**
     * Set after the first registration, so that later calls skip adding the listener and receiver
     * again.
     */
    private volatile boolean receiverRegistered;

    private ZhikeDownloadManager(Context context) {
        appContext = context.getApplicationContext();
    }

    public static ZhikeDownloadManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ZhikeDownloadManager.class) {
                if (instance == null) {
                    instance = new ZhikeDownloadManager(context);
                }
            }
        }

        return instance;
    }


    /**
     * 更新下载进度通知
     *
     * @param url
     */
    private void updateNotification(String url) {
        // Runs entirely under the downloadBeans lock; a URL missing from notifyUrls or without a
        // bean is skipped, so downloads started without a notification never get one.
        synchronized (downloadBeans) {
            if (!notifyUrls.contains(url)) {
                return;
            }
            ZhikeDownloadBean bean = downloadBeans.get(url);
            if (bean == null) {
                return;
            }
            try {
                // The channel id download_app must match the channel created below on Android 8
                // and later.
                NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, "download_app");
                RemoteViews contentView = new RemoteViews(appContext.getPackageName(), R.layout.sceneadsdk_zhike_download_notification_layout);
                // setAutoCancel is called twice, and the later true wins; the timestamp is this
                // manager's creation time, so every notification shows the same time.
                builder.setAutoCancel(false).setCustomContentView(contentView)
                        .setWhen(startTime).setOngoing(false).setAutoCancel(true)
                        .setChannelId("download_app")
                        .setSmallIcon(android.R.drawable.stat_sys_download);

                // 应用名称
                contentView.setTextViewText(R.id.download_name, bean.getAppName());

                // 应用大小
                long totalSize = AppDownloadManager.getTotalBytes(url);
                long downloadedSize = AppDownloadManager.getDownloadedBytes(url);
                // The size text is the downloaded size and the total size, joined by a slash.
                contentView.setTextViewText(R.id.download_size_info, String.format("%s/%s",
                        NumberUtils2.formatSize(downloadedSize, 1),
                        NumberUtils2.formatSize(totalSize, 1)));

                // 进度
                int progress = AppDownloadManager.getProgress(url);
                // The bar's maximum is 100, so getProgress is read as a percentage; indeterminate
                // mode is off.
                contentView.setProgressBar(R.id.download_notification_progressbar, 100,
                        progress, false);

                // 进度类型
                int status = AppDownloadManager.getStatus(url);
                String downloadButtonLabel = "暂停";
                String downloadState = "正在下载";
                // Only status -2 switches the labels to resume (继续) and paused (已暂停); every other
                // status shows pause (暂停) and downloading (正在下载).
                if (status == -2) {
                    downloadButtonLabel = "继续";
                    downloadState = "已暂停";
                }
                contentView.setTextViewText(R.id.download_state, downloadState);
                contentView.setTextViewText(R.id.pause_btn, downloadButtonLabel);
                // Tapping the button sends this URL's private broadcast to stateReceiver.
                contentView.setOnClickPendingIntent(R.id.pause_btn, buildPendingIntent(url));

                Notification notification = builder.build();
                NotificationManager notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
                // The channel is created again on every update; the platform accepts repeated
                // creation with the same id.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel nc = new NotificationChannel("download_app", "下载进度", NotificationManager.IMPORTANCE_LOW);
                    nc.enableVibration(false);
                    notificationManager.createNotificationChannel(nc);
                }
                // The download id serves as both the notification id and the PendingIntent request
                // code, so each URL updates its own notification in place.
                notificationManager.notify(AppDownloadManager.getDownloadId(url), notification);
            } catch (Exception e) {
                // A failure here is printed and otherwise ignored, leaving any earlier
                // notification unchanged.
                e.printStackTrace();
            }
        }
    }

    /**
     * 取消下载通知
     *
     * @param url
     */
    private void cancelNotification(String url) {
        try {
            NotificationManager manager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
            // Cancels by the same download id used in notify.
            manager.cancel(AppDownloadManager.getDownloadId(url));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private PendingIntent buildPendingIntent(String url) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_DOWNLOAD_URL, url);
        intent.setAction(ACTION_DOWNLOAD_STATE);
        // The category is the package name, which matches the category in registerReceiver's
        // filter.
        intent.addCategory(appContext.getPackageName());
        int requestCode = AppDownloadManager.getDownloadId(url);
        // Request codes differ per URL, which keeps the PendingIntents separate;
        // FLAG_UPDATE_CURRENT refreshes the URL extra, and FLAG_IMMUTABLE is required when
        // targeting Android 12 and later.
        return PendingIntent.getBroadcast(appContext, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }


    /**
     * Added to AppDownloadManager once; it receives events for every download, and URLs this class
     * never recorded are filtered out by the bean and notify checks.
     */
    private AppDownloadListener downloadListener = new AppDownloadListener() {
        @Override
        public void onDownloadStart(String downloadUrl) {
            updateNotification(downloadUrl);
        }

        @Override
        public void onDownloadProgress(String downloadUrl, int progress, long total) {
            synchronized (downloadBeans) {
                ZhikeDownloadBean bean = downloadBeans.get(downloadUrl);
                if (bean == null) {
                    return;
                }
                // Throttle of at most one refresh per second per URL: if the last update was at
                // t=0, events at 0.4 s and 0.9 s are skipped and one at 1.2 s refreshes.
                if (System.currentTimeMillis() - bean.getLastUpdateTime() > 1000) {
                    // updateNotification takes the same lock again, and Java monitors are
                    // reentrant, so this does not block.
                    updateNotification(downloadUrl);
                    bean.setLastUpdateTime(System.currentTimeMillis());
                }
            }
        }

        @Override
        public void onAppInstalled(String pkg) {
            synchronized (downloadBeans) {
                // Every URL mapped to the installed package has its notification cancelled; a null
                // package matches nothing.
                for (Map.Entry<String, String> entry : downloadPkgs.entrySet()) {
                    if (pkg != null && pkg.equals(entry.getValue())) {
                        cancelNotification(entry.getKey());
                    }
                }
            }
        }

        @Override
        public void onDownloadFinish(String downloadUrl) {
            // Finishing only removes the notification; no install is started here.
            cancelNotification(downloadUrl);
        }

        @Override
        public void onDownloadFailed(String downloadUrl) {
            // A failure redraws the notification with whatever status AppDownloadManager now
            // reports.
            updateNotification(downloadUrl);
        }
    };
    /**
     * Used as the fixed timestamp of every notification built by this manager.
     */
    private long startTime = System.currentTimeMillis();

    private BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignores broadcasts that have no intent or no action.
            if (intent == null || intent.getAction() == null) {
                return;
            }
            String action = intent.getAction();
            switch (action) {
                case ACTION_DOWNLOAD_STATE:
                    String downloadUrl = intent.getStringExtra(EXTRA_DOWNLOAD_URL);
                    if (TextUtils.isEmpty(downloadUrl)) {
                        return;
                    }
                    // A PAUSED status makes the tap resume the download; any other status cancels
                    // the download as the pause action and redraws the notification.
                    boolean startDownload = AppDownloadManager.getStatus(downloadUrl) == DownloadTask.PAUSED;
                    // 如果当前是继续下载动作，则重启一遍下载
                    if (startDownload) {
                        ZhikeDownloadBean bean;
                        String pkg;
                        // The bean and package are copied out under the lock before the download
                        // restarts.
                        synchronized (downloadBeans) {
                            bean = downloadBeans.get(downloadUrl);
                            pkg = downloadPkgs.get(downloadUrl);
                        }
                        // startDownload passes showNotification false, but addDownloadTask returns
                        // early for a known URL, so the existing notifyUrls entry survives a
                        // resume.
                        startDownload(downloadUrl, pkg, bean != null ? bean.getAppName() : null);
                    } else {
                        AppDownloadManager.getInstance(context).cancelDownload(downloadUrl);
                        updateNotification(downloadUrl);
                    }
                    break;
                default:
                    break;
            }

        }
    };


    /**
     * 注册监听
     */
    private void registerReceiver() {
        // Registers the listener and the receiver together, guarded by the same flag.
        if (!receiverRegistered) {
            AppDownloadManager.getInstance(appContext).addListener(downloadListener);
            IntentFilter filter = new IntentFilter();
            filter.addAction(ACTION_DOWNLOAD_STATE);
            filter.addCategory(appContext.getPackageName());
            // 监听通知栏暂停/继续按钮
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                appContext.registerReceiver(stateReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                appContext.registerReceiver(stateReceiver, filter);
            }
            receiverRegistered = true;
        }
    }

    private void addDownloadTask(String downloadUrl, String appName, String pkg, boolean showNotification) {
        // Records a URL once; repeat calls for the same URL change nothing, including whether a
        // notification is shown.
        synchronized (downloadBeans) {
            if (downloadBeans.containsKey(downloadUrl)) {
                return;
            }
            ZhikeDownloadBean bean = new ZhikeDownloadBean(downloadUrl, appName, pkg);
            downloadBeans.put(downloadUrl, bean);
            downloadPkgs.put(downloadUrl, pkg);
            if (showNotification) {
                notifyUrls.add(downloadUrl);
            }
        }
        // Reached only for new URLs, because the return above exits the whole method.
        PackageTracker.getInstance().addPackage(pkg);
    }

    public void startDownload(String downloadUrl, String pkg, String appName) {
        // The parameter order differs: pkg comes before appName here, while startDownloadTask
        // takes appName before pkg.
        startDownloadTask(downloadUrl, appName, pkg, false);
    }

    /**
     * 开始下载，已安装则直接打开，已下载则直接安装，否则开始下载流程
     *
     * @param downloadUrl      下载地址
     * @param appName          应用名称
     * @param pkg              包名，用于安装检测
     * @param showNotification 是否显示进度条
     */
    public void startDownloadTask(String downloadUrl, String appName, String pkg, boolean showNotification) {
        // The URL is recorded before the install check, so an installed app still gets an entry
        // and a notification flag.
        addDownloadTask(downloadUrl, appName, pkg, showNotification);

        registerReceiver();

        // Exactly one path runs: open the installed app, start a new download, or install the file
        // already downloaded.
        if (AppInstallUtil.isInstalled(appContext, pkg)) {
            // 已安装则直接打开
            AppInstallUtil.openApp(appContext, pkg);
        } else if (!AppDownloadManager.isDownloaded(downloadUrl)) {
            // 请求下载
            AppDownloadManager.getInstance(appContext).startDownload(downloadUrl, appName, false);
            // The start toast is shown only on the branch that starts a download.
            ToastUtil2.makeText(appContext, "已开始下载", Toast.LENGTH_SHORT).show();
        } else {
            // 请求安装
            File file = new File(AppDownloadManager.getFilePath(downloadUrl));
            AppInstallUtil.installApk(appContext, file);
        }
    }


    /**
     * ConcurrentHashMap, so plans are read and written without the downloadBeans lock; it holds
     * one plan per package, and a later put replaces the earlier one.
     */
    private Map<String, AdPlanDto> adPlans = new ConcurrentHashMap<>();

    public void putAdPlan(String pkg, AdPlanDto planDto) {
        // A null package would be rejected by ConcurrentHashMap, and the caller in ZhikeMaterialAd
        // skips null names.
        adPlans.put(pkg, planDto);
    }

    /**
     * 上报知客广告点击事件
     *
     * @param pkg
     * @return
     */
    public boolean reportAdPlanClick(String pkg) {
        // Returns true whenever a plan is stored for the package, even when no click is reported
        // because origin info is missing or reporting throws.
        AdPlanDto planDto = adPlans.get(pkg);
        if (planDto != null) {
            try {
                // The resource id and the material fields go into the report's extra data;
                // material fields are left out when the plan has no material.
                Map<String, Object> extData = new HashMap<>();
                extData.put("commonAdResourceId", planDto.getResourceId());
                MaterialDto materialDto = planDto.getMaterialDto();
                if (materialDto != null) {
                    extData.put("materialButton", materialDto.getButton());
                    extData.put("materialDetail", materialDto.getDetail());
                    extData.put("materialIcon", materialDto.getIcons());
                    extData.put("materialId", materialDto.getId());
                    extData.put("materialImage", materialDto.getImage());
                    extData.put("materialLabel", materialDto.getLabel());
                }

                // Without origin info, the placement and source fields are unavailable and nothing
                // is reported.
                OriginAdInfo adInfo = planDto.getOriginAdInfo();
                if (adInfo != null) {
                    AdStatistics.getInstance(appContext)
                            .reportAdClick(adInfo.getAdPlacement(),
                                    adInfo.getAdSource(),
                                    adInfo.getAd_source_id(),
                                    adInfo.getAd_style(),
                                    extData);
                }
            } catch (Exception ignore) {
            }

            return true;
        }

        return false;
    }
}
