package com.bytedance.bdtracker;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.obraren.sceneadsdk.wheel.data.PositionConfigBean;

/**
 * Fetches the source list of an ad position: GET {api host}scenead_config_service/api/ad/position/{id},
 * whose data is a PositionConfigBean (adConfig: the sources in the order they are tried).
 */
public class AdConfigLoader {
    private static volatile AdConfigLoader instance;
    private final Context context;

    private AdConfigLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    public static AdConfigLoader getInstance(Context context) {
        if (instance == null) {
            synchronized (AdConfigLoader.class) {
                if (instance == null) {
                    instance = new AdConfigLoader(context);
                }
            }
        }
        return instance;
    }

    public void loadConfig(final String positionId, final PositionConfigListener listener) {
        String url = NetParamsHelper.buildRequestUrl(NetParamsHelper.getApiHost(), "scenead_config_service",
                "/api/ad/position/" + positionId);
        NetRequest.newBuilder(context)
                .setUrl(url)
                .setMethod(Request.Method.GET)
                .setListener((NetCallbacks.SuccessCallback<org.json.JSONObject>) response -> {
                    PositionConfigBean bean = response != null
                            ? JSON.parseObject(response.toString(), PositionConfigBean.class) : null;
                    listener.onConfigLoaded(bean);
                })
                .setErrorListener((NetCallbacks.ErrorCallback) error ->
                        listener.onConfigError(error.getMessage() != null ? error.getMessage() : "广告配置请求失败"))
                .build()
                .send();
    }
}
