package com.bytedance.bdtracker;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.android.volley.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Offer wall ("integral wall"): tells the server which user-installed apps the device has, so the
 * wall offers no app that is already there. POST {api host}scenead_core_service/api/integralWall/installedApps
 * with {"packages": [package names]}.
 */
public class PointWallManager {
    private static volatile PointWallManager instance;
    private final Context context;

    private PointWallManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static PointWallManager getInstance(Context context) {
        if (instance == null) {
            synchronized (PointWallManager.class) {
                if (instance == null) {
                    instance = new PointWallManager(context);
                }
            }
        }
        return instance;
    }

    public void uploadInstalledPackages() {
        JSONArray packages = new JSONArray();
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            if (info.applicationInfo != null && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                packages.put(info.packageName);
            }
        }
        JSONObject params = new JSONObject();
        try {
            params.put("packages", packages);
        } catch (JSONException e) {
            LogUtil.logException(null, e);
            return;
        }
        NetRequest.newBuilder(context)
                .setUrl(NetParamsHelper.buildRequestUrl(NetParamsHelper.getApiHost(), "scenead_core_service",
                        "/api/integralWall/installedApps"))
                .setMethod(Request.Method.POST)
                .setParams(params)
                .setErrorListener((NetCallbacks.ErrorCallback) error ->
                        LogUtil.logErrorMessage(null, "上传已安装应用失败: " + error.getMessage()))
                .build()
                .send();
    }
}
