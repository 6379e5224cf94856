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
        // The cache is replaced even when nothing gets written, so an empty or null map stays in
        // memory but the old list remains in prefs.
        this.appLaunchAds = appLaunchAds;

        try {
            String appLaunchAdsString = serializeAppLaunchAds(this.appLaunchAds);

            if (!TextUtils.isEmpty(appLaunchAdsString)) {
                android.content.SharedPreferences.Editor editor = prefs.edit();
                editor.putString("key_app_launch_ad_list", appLaunchAdsString);
                editor.apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null for a null or empty map, which makes the caller skip the write. The order of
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
     * a later set does not refresh the cache.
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
     * A null config is ignored. Writes go only to prefs, not to the cached field.
     */
    public void setExternalConfig(ExternalConfigBean externalConfig) {

        if (externalConfig != null) {
            android.content.SharedPreferences.Editor editor = prefs.edit();
            AdLogger2.d(JSONObject.toJSONString(externalConfig));
            editor.putString("key_app_launch_ad_config", JSONObject.toJSONString(externalConfig));
            editor.apply();
        }
    }
}
