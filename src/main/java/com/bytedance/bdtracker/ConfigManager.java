/*
 * Loads the SDK configuration from the config service and keeps it in memory for the process.
 * fetchConfig always goes to the network, stores the parsed ConfigBean, answers the caller through
 * ResultDispatcher and then broadcasts a ConfigEvent. loadConfig answers from memory when a config
 * is already stored and falls back to fetchConfig otherwise. Errors reach only the callback and
 * leave any stored config as it was.
 */
package com.bytedance.bdtracker;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.obraren.sceneadsdk.config.data.ConfigBean;

import org.json.JSONObject;

public class ConfigManager {

    private Context mContext;
    private static volatile ConfigManager sInstance;
    private volatile ConfigBean mConfig;

    private ConfigManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public static ConfigManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (ConfigManager.class) {
                if (sInstance == null) {
                    sInstance = new ConfigManager(context);
                }
            }
        }
        return sInstance;
    }

    public void fetchConfig(final ResultCallback2<ConfigBean> callback) {
        // The host is joined to the path with no separator added, so the value from getApiHost
        // must already end with a slash.
        String url = NetParamsHelper.getApiHost() + "scenead_config_service/api/sdkConfig/";
        NetRequest.newBuilder(mContext).setUrl(url).setMethod(0)
                .setListener(new NetCallbacks.SuccessCallback() {
                    @Override
                    public void onResponse(Object response) {
                        JSONObject jsonObject = (JSONObject) response;
                        handleResponse(jsonObject);
                    }

                    public void handleResponse(JSONObject response) {
                        ConfigBean configBean = JSON.parseObject(response.toString(), ConfigBean.class);
                        // The config is stored before anyone is notified, so a callback or event
                        // subscriber reading getConfig sees the new config.
                        mConfig = configBean;
                        ResultDispatcher.dispatchResult(callback, configBean);
                        EventBusManager.getInstance().post(new ConfigEvent(ConfigEvent.TYPE_CONFIG_LOADED, configBean));
                    }
                }).setErrorListener(new NetCallbacks.ErrorCallback() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ResultDispatcher.dispatchError(callback, error.getMessage());
            }
        }).build().send();
    }

    public void loadConfig(final ResultCallback2<ConfigBean> callback) {
        // There is no expiry: once a config is stored it is returned on every later call. Two
        // calls made before the first response each start their own request.
        if (mConfig != null) {
            ResultDispatcher.dispatchResult(callback, mConfig);
        } else {
            fetchConfig(callback);
        }
    }

    /**
     * Null until a fetch has succeeded.
     */
    public ConfigBean getConfig() {
        return mConfig;
    }


}
