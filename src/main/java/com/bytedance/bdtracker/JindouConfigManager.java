/*
 * Lazily created singleton that sends GET requests to two endpoints on the API host and parses
 * each JSON response into a JindouFloatConfig with fastjson. fetchConfig also stores the coin
 * value for getCoin, so getCoin returns 0 until a config response arrives. fetchCoinRemain leaves
 * that field alone and instead posts the remaining count on the default EventBus. Both methods
 * pass results, or only error messages, to the caller's callback through ResultDispatcher.
 */
package com.bytedance.bdtracker;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obraren.sceneadsdk.jindou_pendant.data.JindouFloatConfig;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class JindouConfigManager {

    /**
     * volatile is required for the double-checked locking below, so another thread never sees a
     * partly constructed instance.
     */
    private static volatile JindouConfigManager instance;
    /**
     * Written in the response listener and read by getCoin, possibly on another thread; volatile
     * makes the write visible.
     */
    private volatile int coin;


    private JindouConfigManager() {
    }

    /**
     * The unlocked check avoids taking the lock once the instance exists, and the locked check
     * stops two threads from both constructing one.
     */
    public static JindouConfigManager getInstance() {
        if (instance == null) {
            synchronized (JindouConfigManager.class) {
                if (instance == null) {
                    instance = new JindouConfigManager();
                }
            }
        }

        return instance;
    }


    public void fetchConfig(final ResultCallback2<JindouFloatConfig> callback) {
        final String apiUrl = NetParamsHelper.getApiHost() + "scenead_core_service/api/sdkWidgets/config";

        NetRequest.newBuilder(SceneAd.getApplication())
                .setUrl(apiUrl)
                .setMethod(Request.Method.GET)
                .setListener(new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject data) {
                        JindouFloatConfig config = JSON.parseObject(data.toString(), JindouFloatConfig.class);
                        // Stored before dispatching, so the callback can already read the new
                        // value through getCoin.
                        JindouConfigManager.this.coin = config.getCoin();
                        ResultDispatcher.dispatchResult(callback, config);
                    }
                })
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Only the message is passed on, and it can be null for an error that has
                        // no message.
                        ResultDispatcher.dispatchError(callback, error.getMessage());
                    }
                })
                .build()
                .send();
    }

    public int getCoin() {
        return coin;
    }

    public void fetchCoinRemain(final ResultCallback2<JindouFloatConfig> callback) {
        // Same host as fetchConfig, but the coin-remaining endpoint.
        final String apiUrl = NetParamsHelper.getApiHost() + "scenead_core_service/api/sdkWidgets/getCoin";

        NetRequest.newBuilder(SceneAd.getApplication())
                .setUrl(apiUrl)
                .setMethod(Request.Method.GET)
                .setListener(new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject data) {
                        JindouFloatConfig config = JSON.parseObject(data.toString(), JindouFloatConfig.class);
                        // The callback receives the result first, and subscribers then get a
                        // RemainCoinEvent with the remaining count.
                        ResultDispatcher.dispatchResult(callback, config);

                        //通知金豆数量变化
                        EventBus.getDefault().post(new RemainCoinEvent(config.getRemain()));
                    }
                })
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ResultDispatcher.dispatchError(callback, error.getMessage());
                    }
                })
                .build()
                .send();
    }
}
