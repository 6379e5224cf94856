/*
 * Loads ads for several configured positions in one request and reports what later happens to each
 * returned ad. The constructor connects the model manager's callbacks and parses the adconfig
 * array into position configs. getMultPositionAd copies each request's configured Vc, starts one
 * grouped load, and blocks until the first load callback or the timeout. That callback turns each
 * loaded model into a StyleAdEntity and records it in entityModels and entityAds. The show, click
 * and phase reports look entities up in those two maps and skip any entity not found there;
 * clearAdEntity and release remove entries.
 */
package com.bytedance.bdtracker;

import a.Rc;
import a.Vc;

import android.content.Context;
import android.os.Bundle;

import com.tmsdk.TMSDKContext;
import com.tmsdk.module.ad.AdAppReportResult;
import com.tmsdk.module.ad.AdConfig;
import com.tmsdk.module.ad.BaseAdEntity;
import com.tmsdk.module.ad.StyleAdEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdManagerImpl {

    /**
     * Taken by the report and clear methods so an entity's display and model are read or removed
     * as a pair; the map writes in getMultPositionAd's load callback do not take it.
     */
    public final Object lock = new Object();
    /**
     * Filled by getMultPositionAd's load callback with the display that produced each entity; the
     * report methods choose between the group and single reporting paths by its runtime type.
     */
    public final Map<BaseAdEntity, AdDisplay> entityAds = new ConcurrentHashMap<>();
    /**
     * The loaded model behind each entity, passed to the ad service and listeners;
     * reportAppInstall reads its D value as the package name to check.
     */
    public final Map<BaseAdEntity, Rc> entityModels = new ConcurrentHashMap<>();
    /**
     * Cleared by release together with the other two maps.
     */
    public final Map<BaseAdEntity, Map<String, Boolean>> entityFlags = new ConcurrentHashMap<>();
    /**
     * 广告配置
     */
    public List<AdPositionConfig> adConfigs = new ArrayList<>();
    /**
     * Keyed by taskType, not positionId: if two entries both have taskType 3, adConfigs keeps both
     * but this map keeps only the later one.
     */
    public Map<Integer, AdPositionConfig> adConfigsById = new HashMap<>();

    /**
     * 初始化
     */
    public AdManagerImpl() {
        AdLog.log(2, "AdManager_Impl", "AdManagerImpl");
        final Context context = TMSDKContext.getApplicationContext();

        // AdModelManager must be initialised with the application context before getInstance is
        // used on the next line.
        AdModelManager.init(context);
        final AdModelManager modelManager = AdModelManager.getInstance();
        modelManager.modelCallback = new ModelCallback() {

        };
        modelManager.setStringReporter(new StringReporter() {

            @Override
            public void reportString(int saveId, String strValue, int nmRetry) {
                AdLog.log(4, "AdManager_Impl", "[featureId : " + saveId + "][strValue : " + strValue + "]" + "reportString");

                BaseLog.log(3, "TMSDKBaseContext", "SaveStringData, modelId:[" + saveId + "]" + "msg:[" + strValue + "]");
                StringDataStore.save(saveId, strValue);
            }
        });

        // read information
        JSONObject appInfo = TMSDKContext.mc;
        try {
            // A missing or non-array adconfig key skips both parsing and AdConfigManager.init,
            // leaving adConfigs empty; errors in single entries are handled inside parseAdConfigs
            // instead.
            JSONArray adconfig = appInfo.getJSONArray("adconfig");
            parseAdConfigs(adconfig);
            // init
            AdConfigManager.init(adConfigs);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 上报广告开始渲染
     */
    public synchronized void reportAdStart(final BaseAdEntity ad) {
        // Counted before the null check, so a null or unrecorded entity still sends this feature
        // report.
        FeatureReporter.report(1320100);

        if (ad == null) {
            return;
        }
        synchronized (lock) {
            final AdDisplay adDisplayEntity = entityAds.get(ad);
            Rc model = entityModels.get(ad);
            // Only entities recorded by a load callback and not yet cleared get past this point;
            // anything else returns quietly.
            if (adDisplayEntity == null || model == null) {
                return;
            }
            // Both display kinds report phase 0 through the ad service and then notify the
            // display's listener; the listener set in getMultPositionAd only logs.
            if (adDisplayEntity instanceof AdGroupDisplay) {
                final AdGroupDisplay adDisplay = (AdGroupDisplay) adDisplayEntity;

                AdModelManager.getInstance().adService.reportPhase(model, 0L);
                final AdDisplayListener listener = adDisplay.listener;
                if (listener != null) {
                    listener.onAdShow(model);
                }
            } else if (adDisplayEntity instanceof SingleAdDisplay) {
                final SingleAdDisplay adDisplay = (SingleAdDisplay) adDisplayEntity;
                AdModelManager.getInstance().adService.reportPhase(model, 0L);
                final AdDisplayListener listener = adDisplay.listener;
                if (listener != null) {
                    listener.onAdShow(model);
                }
            }
        }
    }

    /**
     * 上报广告事件
     */
    public final synchronized void reportAppPhase(final BaseAdEntity ad, int phase) {
        // Also run on a background task by reportAppPhaseAndActionData; callers there pass phase 5
        // (download), 6 (file ready), 7 (install) or 8 (active).
        AdLog.log(2, "AdManager_Impl", "reportAppPhase," + ad);
        if (ad == null) {
            return;
        }
        synchronized (lock) {
            final AdDisplay adDisplayEntity = entityAds.get(ad);
            Rc model = entityModels.get(ad);
            if (adDisplayEntity == null || model == null) {
                return;
            }
            if (adDisplayEntity instanceof AdGroupDisplay) {
                final AdGroupDisplay adDisplay = (AdGroupDisplay) adDisplayEntity;
                AdModelManager.getInstance().adService.reportPhase(model, phase);
            } else if (adDisplayEntity instanceof SingleAdDisplay) {
                final SingleAdDisplay adDisplay = (SingleAdDisplay) adDisplayEntity;
                AdModelManager.getInstance().adService.reportPhase(model, phase);
            }

        }

    }

    /**
     * 上报广告点击
     */
    public synchronized void reportAdDisplay(final BaseAdEntity ad) {
        // Reports a click: group displays report through the display's own reportClick, single
        // displays call the ad service directly, and both then notify the listener.
        FeatureReporter.report(1320101);

        if (ad == null) {
            return;
        }
        synchronized (lock) {
            final AdDisplay adDisplayEntity = entityAds.get(ad);
            final Rc model = entityModels.get(ad);
            if (adDisplayEntity == null || model == null) {
                return;
            }
            if (adDisplayEntity instanceof AdGroupDisplay) {
                final AdGroupDisplay adDisplay = (AdGroupDisplay) adDisplayEntity;
                adDisplay.reportClick(model, null, false);
                final AdDisplayListener listener = adDisplay.listener;
                if (listener != null) {
                    listener.onAdClicked(model);
                }
            } else if (adDisplayEntity instanceof SingleAdDisplay) {
                final SingleAdDisplay adDisplay = (SingleAdDisplay) adDisplayEntity;
                AdModelManager.getInstance().adService.reportClick(model, null, false);
                final AdDisplayListener listener = adDisplay.listener;
                if (listener != null) {
                    listener.onAdClicked(model);
                }
            }
        }
    }

    /**
     * App广告上报App下载
     */
    public synchronized AdAppReportResult reportAppDownload(final BaseAdEntity ad) {
        // The cast means the entity must be a StyleAdEntity; H5 ads return before any report is
        // sent.
        if (((StyleAdEntity) ad).mAdType == StyleAdEntity.AD_TYPE.H5) {
            AdLog.log(6, "AdManager_Impl", "H5 not need download report");
            return AdAppReportResult.H5_NOT_DOWN_INSTALL_ACTIVE;
        }
        // Sent on a background task, so SUCCEED is returned before the report has run.
        reportAppPhaseAndActionData(ad, 1320105, 5);
        return AdAppReportResult.SUCCEED;
    }

    /**
     * App广告上报App安装
     */
    public synchronized AdAppReportResult reportAppInstall(final BaseAdEntity ad) {
        if (((StyleAdEntity) ad).mAdType == StyleAdEntity.AD_TYPE.H5) {
            AdLog.log(6, "AdManager_Impl", "H5 not need install report");
            return AdAppReportResult.H5_NOT_DOWN_INSTALL_ACTIVE;
        }
        // An entity with no recorded model (never recorded, or removed by clearAdEntity or release)
        // can't be checked, so it fails as a package that is not installed.
        Rc model = entityModels.get(ad);
        if (model == null) {
            return AdAppReportResult.APP_FILE_NOT_EXIST;
        }
        // Feature 1320103 and phase 7 are reported only when the package is actually installed on
        // the device.
        if (ListUtils.isPackageInstalled(model.D)) {
            reportAppPhaseAndActionData(ad, 1320103, 7);
            return AdAppReportResult.SUCCEED;
        } else {
            AdLog.log(6, "AdManager_Impl", Logger.newBuilder("[pkg : ").append(model.D).append("] not Install").toString());
            return AdAppReportResult.APP_FILE_NOT_EXIST;
        }
    }

    /**
     * App广告上报App激活
     */
    public synchronized AdAppReportResult reportAppActive(final BaseAdEntity ad) {
        if (((StyleAdEntity) ad).mAdType == StyleAdEntity.AD_TYPE.H5) {
            AdLog.log(6, "AdManager_Impl", "H5 not need active report");
            return AdAppReportResult.H5_NOT_DOWN_INSTALL_ACTIVE;
        }
        reportAppPhaseAndActionData(ad, 1320104, 8);
        return AdAppReportResult.SUCCEED;
    }

    /**
     * 销毁广告管理器
     */
    public synchronized void release() {
        // Only the entity maps are emptied; the position configs parsed in the constructor are
        // kept.
        AdLog.log(2, "AdManager_Impl", "release");

        entityAds.clear();
        entityModels.clear();
        entityFlags.clear();

    }

    /**
     * Does not report anything itself: it queues a task that sends the feature report when modelId
     * is above 0 and the phase report when phase is above 0, so passing 0 skips either part.
     */
    public final void reportAppPhaseAndActionData(final BaseAdEntity ad, final int modelId, final int phase) {
        AdLog.log(3, "AdManager_Impl", new StringBuilder().append("reportAppPhaseAndActionData ").append("[adEntity : ").append(ad).append("]").append("[modelId : ").append(modelId).append("]").append("[phase : ").append(phase).append("]").toString());
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (modelId > 0) {
                    FeatureReporter.report(modelId);
                }
                if (phase > 0) {
                    reportAppPhase(ad, phase);
                }
            }
        };
        TaskExecutor.getInstance().execute(runnable, "reportAppPhaseAndActionData");
    }

    /**
     * 清除广告对象
     */
    public synchronized void clearAdEntity(final BaseAdEntity ad) {
        // entityFlags is left as it is; after this call, show, click and phase reports for this
        // entity return without reporting.
        AdLog.log(2, "AdManager_Impl", "clearAdEntity," + ad);
        if (ad == null) {
            return;
        }
        synchronized (lock) {
            entityAds.remove(ad);
            entityModels.remove(ad);
        }
    }

    /**
     * 获取多广告位广告样式
     */
    public synchronized HashMap<AdConfig, List<StyleAdEntity>> getMultPositionAd(List<AdRequestInfo> adsInfoList, long timeout) {

        List<Vc> vcList = new ArrayList<Vc>();

        // Maps positionId to (styleId to request) so that each loaded model, whose c is its
        // position and d its style, can be traced back to the request that asked for it; if two
        // requests share a position and style, the later one wins.
        final Map<Integer, HashMap<Integer, AdRequestInfo>> positionMap = new HashMap<>();
        // The result, keyed by each request's AdConfig; it is filled by the load callback, not by
        // this method.
        final HashMap<AdConfig, List<StyleAdEntity>> AdDisplayModelList = new HashMap<>();


        for (AdRequestInfo adInfo : adsInfoList) {
            // 从上层的配置管理器中获取配置
            if (!AdConfigManager.configs.containsKey(adInfo)) {
                // An unconfigured request aborts the whole call before any load starts.
                throw new RuntimeException("Ad Info Not Config");
            }
            // This Vc is the shared configured object: the overrides below go to this request's copy
            // of it, so later requests don't inherit them.
            Vc vc = AdConfigManager.configs.get(adInfo);

            // 从交互入参配置中获取独立配置
            try {
                vc = vc.a();
                if (adInfo.adConfig.getOtherInput() != null) {
                    Bundle otherinput = adInfo.adConfig.getOtherInput();

                    // 设置广告个数
                    if (otherinput.containsKey(AdConfig.AD_KEY.AD_NUM.name())) {
                        // getInt falls back to 1 if the key is present but does not hold an int.
                        vc.c = otherinput.getInt(AdConfig.AD_KEY.AD_NUM.name(), 1);
                        AdLog.log(3, "AdConfigManager", new StringBuilder().append("adNum : ").append(vc.c).toString());
                    }

                    // 设置渠道号
                    if (otherinput.containsKey(AdConfig.AD_KEY.AD_CHANNEL_NO.name())) {
                        String ak = otherinput.getString(AdConfig.AD_KEY.AD_CHANNEL_NO.name(), "");
                        // Extra parameters go into the copy's g map under fixed keys: 100001 for
                        // the channel, 100002 for the coin product id, 100003 for the running
                        // info.
                        vc.g.put(100001, ak);
                        AdLog.log(3, "AdConfigManager", new StringBuilder().append("channel : ").append(ak).toString());
                    }
                }


                // 设置配置参数: 金币商品ID
                JSONObject localJsonValue = TMSDKContext.mc;
                // A missing coin_productId only skips that one key; the running info below is
                // still set.
                try {
                    int productId = localJsonValue.getInt("coin_productId");
                    vc.g.put(100002, new StringBuilder().append(productId).append("").toString());
                    AdLog.log(3, "AdConfigManager", new StringBuilder().append("coinProductId:").append(productId).toString());
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

                // 记录运行信息
                vc.g.put(100003, AdConfigManager.getRunningInfo());


            } catch (Throwable e) {
                // If the copy itself failed, vc is still the shared configured object and is used
                // without overrides.
                AdLog.log(6, "AdConfigManager", Logger.newBuilder("getSimplePositionAdConfig (Throwable)").append(e.getMessage()).toString());
            }

            if (!positionMap.containsKey(vc.b)) {
                positionMap.put(vc.b, new HashMap<Integer, AdRequestInfo>());
            }
            // Every style id of this config points back to this request.
            for (int styleId : vc.d) {
                positionMap.get(vc.b).put(styleId, adInfo);
            }

            vcList.add(vc);
        }


        // All requests are loaded together as one group display.
        final AdGroupDisplay adGroup = new AdGroupDisplay(vcList);

        // Count 1: opened by the first load callback, or abandoned after the timeout.
        final CountDownLatch latch = new CountDownLatch(1);
        FeatureReporter.report(1320095);
        adGroup.listener = new AdDisplayListener() {
            @Override
            public void onAdLoaded(AdDisplay display) {
                AdLog.log(3, "AdManager_Impl", "getMultPositionAd onAdLoaded");
                // The method counts the latch down after its wait, so a callback that arrives
                // after the timeout finds 0 here and neither returns nor records any of its
                // entities.
                if (latch.getCount() <= 0) {
                    AdLog.log(6, "AdManager_Impl", "callback onAdLoaded over time");
                    return;
                }
                // 转化
                if (display != null) {
                    List<Rc> models = ((AdGroupDisplay) display).models;
                    if (models != null) {
                        AdLog.log(3, "AdManager_Impl", Logger.newBuilder("models.size():").append(models.size()).toString());
                        for (Rc model : models) {
                            StyleAdEntity adEntity = StyleAdEntity.parserFormAdDisplayModel(model, null);
                            // Models that cannot be turned into an entity are dropped.
                            if (adEntity == null) {
                                continue;
                            }
                            int positionId = model.c;
                            int styleId = model.d;
                            // An entity whose position and style were not requested is left out of
                            // the result but is still recorded below, so it can be reported.
                            if (positionMap.containsKey(positionId)) {
                                HashMap<Integer, AdRequestInfo> styleMap = positionMap.get(positionId);

                                if (styleMap != null && styleMap.containsKey(styleId)) {

                                    AdRequestInfo adInfo = styleMap.get(styleId);
                                    adEntity.mBusiness = adInfo.adConfig.getBusiness();
                                    adEntity.mTaskType = adInfo.adConfig.getTaskType();

                                    if (!AdDisplayModelList.containsKey(adInfo.adConfig)) {
                                        AdDisplayModelList.put(adInfo.adConfig, new ArrayList<StyleAdEntity>());
                                    }
                                    AdDisplayModelList.get(adInfo.adConfig).add(adEntity);


                                }
                            }

                            // 记录一下ad & model
                            entityModels.put(adEntity, model);
                            entityAds.put(adEntity, display);
                        }
                    }
                }
                // Runs even when display or its models are null, so the caller is released with
                // whatever was collected, possibly nothing.
                latch.countDown();
            }

            @Override
            public void onAdShow(Rc adDisplayModel) {
                AdLog.log(3, "AdManager_Impl", "getMultPositionAd onAdShow");
            }

            @Override
            public void onAdClicked(Rc adDisplayModel) {
                AdLog.log(3, "AdManager_Impl", "getMultPositionAd onAdClicked");
            }
        };


        List<Vc> vcBaseList = new ArrayList<>();
        try {
            // Each config is copied again before loading; if one copy throws, the loop stops and
            // the load goes ahead with only the copies made so far.
            for (Vc adConfig : adGroup.configs) {
                vcBaseList.add(adConfig.a());
            }
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        AdModelManager.getInstance().adService.loadAds(vcBaseList, 3, new ChannelLoadCallback(adGroup));

        try {
            // With a timeout of 3000, a load answered after 1200 ms returns at once with its
            // entities, while one answered after 4000 ms returns at 3000 ms with an empty map.
            latch.await(timeout, TimeUnit.MILLISECONDS);
            // Drives the count to 0 so the callback's check treats any later result as late.
            latch.countDown();
        } catch (InterruptedException e) {
            AdLog.log(6, "AdManager_Impl", Logger.newBuilder("getMultPositionAd (InterruptedException)").append(e.getMessage()).toString());
        }
        AdLog.log(3, "AdManager_Impl", Logger.newBuilder("getMultPositionAd AdDisplayModelList : ").append(AdDisplayModelList.size()).toString());
        return AdDisplayModelList;
    }

    /**
     * App广告上报apk下载完毕
     */
    public synchronized AdAppReportResult reportAppFileReady(final BaseAdEntity ad, String appPath) {
        // H5 ads return early; other ads need the file at appPath to exist and be at least one
        // byte long.
        if (((StyleAdEntity) ad).mAdType == StyleAdEntity.AD_TYPE.H5) {
            AdLog.log(6, "AdManager_Impl", "H5 not need download report");
            return AdAppReportResult.H5_NOT_DOWN_INSTALL_ACTIVE;
        }
        File f = new File(appPath);
        if (f.exists() && f.length() > 0) {
            // A zero-byte or missing file sends no report and returns APP_FILE_NOT_EXIST.
            reportAppPhaseAndActionData(ad, 1320102, 6);
            return AdAppReportResult.SUCCEED;
        } else {
            AdLog.log(6, "AdManager_Impl", new StringBuilder().append("[appPath : ").append(appPath).append("]").append(" AppFile Not Exist Or Size is zero").toString());
            return AdAppReportResult.APP_FILE_NOT_EXIST;

        }
    }


    /**
     * 初始化调度
     */
    public synchronized void init() {
        // Only logs; all setup happens in the constructor.
        AdLog.log(2, "AdManager_Impl", "init");
    }

    /**
     * A malformed entry, or one with an unknown business name, is logged and skipped without
     * stopping the rest.
     */
    public final void parseAdConfigs(JSONArray adconfigs) {
        for (int i = 0; i < adconfigs.length(); i++) {
            JSONObject adconfig = null;
            try {
                // An entry is added only after every field has parsed, so one bad styleId element
                // drops the whole entry; calling this again appends duplicates to adConfigs.
                adconfig = adconfigs.getJSONObject(i);

                AdPositionConfig uAdConfig = new AdPositionConfig();
                uAdConfig.business = AdConfig.BUSINESS.valueOf(adconfig.getString("business"));
                uAdConfig.positionId = adconfig.getInt("positionId");
                uAdConfig.taskType = adconfig.getInt("taskType");

                JSONArray styleIds = adconfig.getJSONArray("styleId");
                for (int j = 0; j < styleIds.length(); j++) {
                    int styleId = styleIds.getInt(j);
                    uAdConfig.styleIds.add(styleId);
                }

                this.adConfigs.add(uAdConfig);
                this.adConfigsById.put(uAdConfig.taskType, uAdConfig);
            } catch (JSONException | IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

}
