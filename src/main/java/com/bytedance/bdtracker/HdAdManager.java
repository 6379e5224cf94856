/*
 * Loads and reports interactive ads. The process-wide singleton holds the application context and
 * one HdAdConfigRequest. loadHdAd fetches the config for an access id and parses the
 * "adInteractRuleDto" field into an HdAdBean. A bean with a jump protocol becomes an HdAdItem sent
 * to onLoaded; any other outcome becomes a message sent to onFailed. Both deliveries go through
 * BackgroundExecutor. reportClick fires a separate GET to the click URL, and its result is only
 * logged.
 */
package com.bytedance.bdtracker;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.obraren.sceneadsdk.hudong_ad.data.HdAdBean;

import org.json.JSONObject;

/**
 * @description 互动广告管理类
 *
 */
public class HdAdManager {

    private static final String TAG = "HdAdManager";

    private Context context;

    private volatile static HdAdManager instance;

    private final HdAdConfigRequest configRequest;

    private HdAdManager(Context context) {
        // Keeps the application context, so the singleton never pins the Activity that first asked
        // for it.
        this.context = context.getApplicationContext();
        this.configRequest = new HdAdConfigRequest(this.context);
    }

    /**
     * @return 单例的HdAdManager
     */
    public static HdAdManager getInstance(Context context) {
        // Double-checked locking on a volatile field. Only the first caller's context is used;
        // later context arguments are ignored.
        if (instance == null) {
            synchronized (HdAdManager.class) {
                if (instance == null) {
                    instance = new HdAdManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 加载互动广告
     *
     * @param listener 互动广告加载监听
     */
    public void loadHdAd(String accessId,final HdAdListener listener) {
        configRequest.requestConfig(accessId,new NetCallbacks.SuccessCallback<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                handleConfig(response);
            }

            public void handleConfig(JSONObject response) {
                // The nested rule object is read as a string and parsed by fastjson into HdAdBean.
                final HdAdBean bean = JSON.parseObject(response.optString("adInteractRuleDto"), HdAdBean.class);
                if(bean == null){
                    notifyError(listener,"返回互动广告的数据是 null");
                    return;
                }
                // An empty or null jump protocol is rejected here, because HdAdItem routes to it
                // on click.
                if(TextUtils.isEmpty(bean.getJumpProtocol())){
                    notifyError(listener,"返回互动广告的跳转协议是 null");
                    return;
                }

                // With a null listener the bean is still parsed, but no HdAdItem is built and
                // nothing is delivered.
                if (listener != null) {
                    BackgroundExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            HdAdItem adView = new HdAdItem(bean, listener);
                            listener.onLoaded(adView);
                        }
                    });
                }
            }
        }, new NetCallbacks.ErrorCallback() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Throwable.getMessage may be null, so onFailed can receive a null message.
                notifyError(listener,error.getMessage());
            }
        });
    }

    /**
     * The message is logged even when there is no listener to tell.
     */
    private void notifyError(HdAdListener listener,String error){
        LogUtil.logInfo(null, error);
        if (listener == null) {
            return;
        }
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                listener.onFailed(error);
            }
        });
    }

    /**
     * 互动广告点击上传
     *
     * @param url 点击上传 URL 此字段由互动广告加载接口返回
     */
    public void reportClick(String url) {
        // Empty or null URLs are skipped, so beans without a click callback URL send nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Request method 0 (GET) with an empty JSON object, added straight to the shared Volley
        // queue.
        VolleyQueues
                .getQueue(this.context)
                .add(
                        new JsonRequest(
                                0,
                                url,
                                new JSONObject(),
                                new NetCallbacks.SuccessCallback<JSONObject>() {
                                    @Override
                                    public void onResponse(JSONObject response) {
                                        handleClick(response);
                                    }

                                    public void handleClick(JSONObject response) {
                                        LogUtil.logInfo(TAG, "互动广告点击的埋点上传成功");
                                    }
                                },
                                new NetCallbacks.ErrorCallback() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        LogUtil.logInfo(
                                                TAG, "互动广告点击的埋点上传失败 : " + error.getMessage());
                                    }
                                }));
    }
}
