package com.bytedance.bdtracker;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obraren.sceneadsdk.externalAd.data.AppLaunchAdBean;
import com.obraren.sceneadsdk.externalAd.data.ExternalConfigBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 应用启动广告的本地存储
 */
public class AppLaunchAdStore {

    private Context context;
    private final SharedPreferences prefs;
    private HashMap<String/*包名*/, AppLaunchAdBean> appLaunchAds;

    private ExternalConfigBean externalConfig;


    /**
     * Prefs are opened once here; the context is kept so the store can be built before any ads are
     * loaded.
     */
    public AppLaunchAdStore(Context context) {
        this.context = context;
        this.prefs = this.context.getSharedPreferences("scene_sdk_app_launch_ad_list", Context.MODE_PRIVATE);
    }

    /**
     * Loads lazily on first call and then always returns the same cached map, so later changes in
     * prefs are not seen. A parse failure leaves the map empty rather than null.
     */
    public HashMap<String, AppLaunchAdBean> getAppLaunchAds() {
        if (appLaunchAds == null) {
            appLaunchAds = new HashMap<>();
            try {
                List<AppLaunchAdBean> appLaunchAdBeans = parseAppLaunchAds(prefs.getString("key_app_launch_ad_list","[]"));
                if (appLaunchAdBeans != null && appLaunchAdBeans.size() != 0) {
                    for (AppLaunchAdBean appLaunchAdBean : appLaunchAdBeans) {
                        // Keyed by APK name, so two entries with the same name keep only the last
                        // one parsed.
                        appLaunchAds.put(appLaunchAdBean.getApkName(), appLaunchAdBean);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return appLaunchAds;
    }

    private List<AppLaunchAdBean> parseAppLaunchAds(String s) {
        return JSONObject.parseArray(s, AppLaunchAdBean.class);
    }

    /**
     * 存储应用启动广告
     */
    public void setAppLaunchAds(HashMap<String, AppLaunchAdBean> appLaunchAds) {
        // The cache is replaced, and an empty or null map clears the stored list in prefs.
        this.appLaunchAds = appLaunchAds;

        try {
            String appLaunchAdsString = serializeAppLaunchAds(this.appLaunchAds);

            android.content.SharedPreferences.Editor editor = prefs.edit();
            if (!TextUtils.isEmpty(appLaunchAdsString)) {
                editor.putString("key_app_launch_ad_list", appLaunchAdsString);
            } else {
                editor.remove("key_app_launch_ad_list");
            }
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null for a null or empty map, which makes the caller clear the stored list. The order of
     * the list follows the key set of the HashMap.
     */
    private String serializeAppLaunchAds(HashMap<String, AppLaunchAdBean> appLaunchAds) {
        if (appLaunchAds == null || appLaunchAds.size() == 0) {
            return null;
        }

        List<AppLaunchAdBean> list = new ArrayList<>();
        for (String s : appLaunchAds.keySet()) {
            list.add(appLaunchAds.get(s));
        }

        AdLogger2.d(JSONObject.toJSONString(list));
        return JSONObject.toJSONString(list);
    }



    /**
     * Falls back to a default bean when nothing is stored. It is cached after the first call, and
     * a later set refreshes the cache.
     */
    public ExternalConfigBean getExternalConfig() {
        if (externalConfig == null) {
            externalConfig = new ExternalConfigBean();
            String conf = prefs.getString("key_app_launch_ad_config", "");
            if (!TextUtils.isEmpty(conf)) {

               externalConfig = JSON.parseObject(conf, ExternalConfigBean.class);
            }
        }
        return externalConfig;
    }

    /**
     * A null config is ignored. Writes go to prefs and to the cached field.
     */
    public void setExternalConfig(ExternalConfigBean externalConfig) {

        if (externalConfig != null) {
            this.externalConfig = externalConfig;
            android.content.SharedPreferences.Editor editor = prefs.edit();
            AdLogger2.d(JSONObject.toJSONString(externalConfig));
            editor.putString("key_app_launch_ad_config", JSONObject.toJSONString(externalConfig));
            editor.apply();
        }
    }
}
