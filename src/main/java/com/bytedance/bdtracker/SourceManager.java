package com.bytedance.bdtracker;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the ad providers, chosen once from the params that first created the singleton.
 */
public class SourceManager {
    private static volatile SourceManager instance;
    private List<AdSdkProvider> sources;
    private SceneAdParams config;

    private SourceManager(SceneAdParams params) {
        config = params;
        initSources();
    }

    /**
     * Double-checked creation; the params are ignored once an instance exists.
     */
    public static SourceManager getInstance(SceneAdParams params) {
        if (instance == null) {
            synchronized (SourceManager.class) {
                if (instance == null) {
                    instance = new SourceManager(params);
                }
            }
        }
        return instance;
    }

    /**
     * Throws until the parameterised getInstance has run, which SceneAd.init2 does.
     */
    public static SourceManager getInstance() {
        if (instance == null) {
            throw new RuntimeException("SourceManager is not initialized!");
        }
        return instance;
    }

    public List<AdSdkProvider> getSources() {
        return sources;
    }

    /**
     * Returns the first provider with a matching name, or null for a null name or no match.
     */
    public AdSdkProvider findSource(String sourceName) {
        if (sources == null || sourceName == null) {
            return null;
        }
        for (int i = 0; i < sources.size(); ++i) {
            AdSdkProvider source = sources.get(i);
            if (sourceName.equals(source.getProviderName())) {
                return source;
            }
        }

        return null;
    }

    /**
     * The order added here is the order dispatchActivity notifies; HuDong and Common are always
     * included.
     */
    private void initSources() {
        if (sources == null) {
            sources = new ArrayList<>();
        }
        if (!TextUtils.isEmpty(config.getGdtAppId())) {
            sources.add(new GdtAdProvider());
            LogUtil.logInfo(null, "add source: GDT");
        }

        if (!TextUtils.isEmpty(config.getCsjAppId())) {
            sources.add(new CsjAdProvider());
            LogUtil.logInfo(null, "add source: CSJ");
        }

        // Mobvista needs both the id and the key; a missing one skips it.
        if (!(TextUtils.isEmpty(config.getMobvistaAppId()) || TextUtils.isEmpty(config.getMobvistaAppKey()))) {
            sources.add(new MobvistaAdProvider());
            LogUtil.logInfo(null, "add source: MobvistaSource");
        }


        sources.add(new HuDongAdProvider());

        if (!TextUtils.isEmpty(config.getTuiaAppKey())) {
            sources.add(new Tuia2AdProvider());
        }

        //清单 meta-data 中配置了 TUIA_APPKEY 时才添加
        try {
            Application application = SceneAd.getApplication();
            ApplicationInfo appInfo = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            // A manifest without meta-data makes metaData null; the exception is caught and the
            // provider is skipped.
            String tfAppId = appInfo.metaData.getString("TUIA_APPKEY");
            if (!TextUtils.isEmpty(tfAppId)) {
                sources.add(new TuiaFoxAdProvider());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(config.getTongWanAppKey())) {
            sources.add(new TongWanAdProvider());
            LogUtil.logInfo(null, "add source: TongWanSource");
        }

        sources.add(new CommonAdProvider());
    }
}
